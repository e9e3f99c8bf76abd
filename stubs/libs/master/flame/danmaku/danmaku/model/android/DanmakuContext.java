// Stand-in for DanmakuFlameMaster (com.github.ctiao:DanmakuFlameMaster, not served here):
// the display settings a DanmakuView draws with.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.GlobalFlagValues;

public class DanmakuContext {
    public static final int DANMAKU_STYLE_STROKEN = 2;

    public final GlobalFlagValues mGlobalFlagValues = new GlobalFlagValues();
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory(this);
    // outline width of the text; 0 = no outline
    public float strokeWidth;
    public boolean duplicateMergingEnabled;
    // a scrolling danmaku crosses the view in 3800 ms times this factor
    public float scrollSpeedFactor = 1.0f;
    public float scaleTextSize = 1.0f;
    public Map<Integer, Integer> maximumLines = new HashMap<>();
    public Map<Integer, Boolean> overlappingPrevented = new HashMap<>();
    public SpannedCacheStuffer cacheStuffer = new SpannedCacheStuffer();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    // Only the outline style (DANMAKU_STYLE_STROKEN, width) is drawn; other styles draw plain text.
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        strokeWidth = style == DANMAKU_STYLE_STROKEN && values.length > 0 ? values[0] : 0;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        if (scale != scaleTextSize) {
            scaleTextSize = scale;
            mGlobalFlagValues.updateMeasureFlag();
        }
        return this;
    }

    // type -> most lines; a type not in the map (or a null map) has no limit
    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        maximumLines = lines != null ? lines : new HashMap<>();
        return this;
    }

    // type -> true when danmakus of that type must not overlap (those that find no free line are left out)
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> prevented) {
        overlappingPrevented = prevented != null ? prevented : new HashMap<>();
        return this;
    }

    public DanmakuContext setCacheStuffer(SpannedCacheStuffer stuffer, Object cacheStufferAdapter) {
        cacheStuffer = stuffer;
        mGlobalFlagValues.updateMeasureFlag();
        return this;
    }
}
