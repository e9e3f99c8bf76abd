// Stand-in for DanmakuFlameMaster (com.github.ctiao:DanmakuFlameMaster, not served here):
// makes the danmakus of the types the view can show (right-to-left scrolling, fixed at the top).
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    private final DanmakuContext context;

    DanmakuFactory(DanmakuContext context) {
        this.context = context;
    }

    public BaseDanmaku createDanmaku(int type) {
        return createDanmaku(type, context);
    }

    public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
        if (type != BaseDanmaku.TYPE_SCROLL_RL && type != BaseDanmaku.TYPE_FIX_TOP) {
            return null;
        }
        BaseDanmaku danmaku = new BaseDanmaku(type);
        danmaku.flags = context.mGlobalFlagValues;
        return danmaku;
    }
}
