// Stand-in for DanmakuFlameMaster (com.github.ctiao:DanmakuFlameMaster, not served here): the danmaku view.
// prepare() parses the source; the view's own clock (start/pause/resume/seekTo) times the danmakus, and
// onDraw draws the due ones: scrolling ones cross from right to left, fixed ones stay centred at the top,
// each on a free line (within the context's line limits; left out when none is free and overlapping is
// prevented). show/hide, clear (blank one frame) and clearDanmakusOnScreen (drop those shown) work.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.GlobalFlagValues;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    private static final long DURATION = 3800;

    private static final class Slot {
        final int line;
        Bitmap cache;

        Slot(int line) {
            this.line = line;
        }
    }

    private final DanmakuTimer timer = new DanmakuTimer();
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Map<BaseDanmaku, Slot> onScreen = new IdentityHashMap<>();
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private Danmakus danmakus;
    private boolean prepared;
    private boolean running;
    private boolean visible = true;
    private boolean clearFlag;
    private boolean drawingCache;
    private boolean finished;
    private long basePosition;
    private long baseUptime;
    private long clearedUpTo = Long.MIN_VALUE;
    private float lineHeight;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
    }

    /**
     * Parses and calls prepared() before returning, on the caller's thread; in DanmakuFlameMaster,
     * prepare() hands this work to its DrawHandler by default, so prepared() arrives later from
     * that handler.
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        parser.setConfig(config).setDisplayDensity(getResources().getDisplayMetrics().density).setTimer(timer);
        Danmakus parsed = parser.getDanmakus();
        synchronized (this) {
            this.config = config;
            danmakus = parsed != null ? parsed : new Danmakus();
            prepared = true;
            running = false;
            basePosition = 0;
            resetScreen();
        }
        DrawHandler.Callback cb = callback;
        if (cb != null) {
            cb.prepared();
        }
        postInvalidate();
    }

    public synchronized boolean isPrepared() {
        return prepared;
    }

    private long now() {
        return running ? basePosition + SystemClock.uptimeMillis() - baseUptime : basePosition;
    }

    public synchronized long getCurrentTime() {
        return prepared ? now() : 0;
    }

    private void resetScreen() {
        onScreen.clear();
        finished = false;
    }

    public void start() {
        start(0);
    }

    public synchronized void start(long position) {
        basePosition = position;
        baseUptime = SystemClock.uptimeMillis();
        running = true;
        clearedUpTo = Long.MIN_VALUE;
        resetScreen();
        postInvalidate();
    }

    public synchronized void pause() {
        basePosition = now();
        running = false;
    }

    public synchronized void resume() {
        if (prepared && !running) {
            baseUptime = SystemClock.uptimeMillis();
            running = true;
            postInvalidate();
        }
    }

    public synchronized void seekTo(Long ms) {
        basePosition = ms;
        baseUptime = SystemClock.uptimeMillis();
        clearedUpTo = Long.MIN_VALUE;
        resetScreen();
        postInvalidate();
    }

    public synchronized void addDanmaku(BaseDanmaku item) {
        if (danmakus != null) {
            danmakus.addItem(item);
            finished = false;
            postInvalidate();
        }
    }

    public synchronized void clear() {
        clearFlag = true;
        postInvalidate();
    }

    public synchronized void clearDanmakusOnScreen() {
        clearedUpTo = now();
        resetScreen();
        postInvalidate();
    }

    public synchronized void release() {
        running = false;
        prepared = false;
        danmakus = null;
        resetScreen();
        postInvalidate();
    }

    public synchronized void show() {
        visible = true;
        postInvalidate();
    }

    public synchronized void hide() {
        visible = false;
        resetScreen();
        postInvalidate();
    }

    @Override
    public boolean isShown() {
        return visible && super.isShown();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DrawHandler.Callback cb;
        List<BaseDanmaku> shown = new ArrayList<>();
        boolean finishedNow = false;
        synchronized (this) {
            if (!prepared) {
                return;
            }
            long now = now();
            timer.update(now);
            cb = callback;
            long scrollDuration = (long) (DURATION * config.scrollSpeedFactor);
            long window = Math.max(scrollDuration, DURATION);
            if (clearFlag) {
                clearFlag = false;
            } else if (visible) {
                drawDue(canvas, now, scrollDuration, window, shown);
            }
            if (!finished && danmakus.lastTime() + window < now) {
                finished = finishedNow = true;
            }
            if (running && !finished) {
                postInvalidateOnAnimation();
            }
        }
        if (cb != null) {
            cb.updateTimer(timer);
            for (BaseDanmaku danmaku : shown) {
                cb.danmakuShown(danmaku);
            }
            if (finishedNow) {
                cb.drawingFinished();
            }
        }
    }

    private void drawDue(Canvas canvas, long now, long scrollDuration, long window, List<BaseDanmaku> shown) {
        List<BaseDanmaku> due = danmakus.subList(now - window, now);
        onScreen.keySet().retainAll(due);
        Set<String> texts = new HashSet<>();
        int width = getWidth();
        for (BaseDanmaku item : due) {
            long duration = item.getType() == BaseDanmaku.TYPE_SCROLL_RL ? scrollDuration : DURATION;
            long elapsed = now - item.getTime();
            if (item.getTime() <= clearedUpTo || elapsed >= duration) {
                onScreen.remove(item);
                continue;
            }
            boolean remeasured = measure(item);
            Slot slot = onScreen.get(item);
            if (slot == null) {
                boolean duplicate = config.duplicateMergingEnabled && !texts.add(String.valueOf(item.text));
                slot = new Slot(duplicate ? -1 : findLine(item, now, scrollDuration));
                onScreen.put(item, slot);
                if (slot.line >= 0) {
                    shown.add(item);
                }
            } else if (remeasured) {
                slot.cache = null;
            }
            if (slot.line < 0) {
                continue;
            }
            texts.add(String.valueOf(item.text));
            float left = item.getType() == BaseDanmaku.TYPE_SCROLL_RL
                    ? width - elapsed * (width + item.paintWidth) / duration : (width - item.paintWidth) / 2;
            float top = slot.line * lineHeight;
            if (drawingCache && item.paintWidth >= 1 && item.paintHeight >= 1) {
                if (slot.cache == null) {
                    slot.cache = Bitmap.createBitmap((int) Math.ceil(item.paintWidth), (int) Math.ceil(item.paintHeight),
                            Bitmap.Config.ARGB_8888);
                    applyPaint(item);
                    config.cacheStuffer.drawDanmaku(item, new Canvas(slot.cache), 0, 0, paint, config.strokeWidth);
                }
                canvas.drawBitmap(slot.cache, left, top, null);
            } else {
                applyPaint(item);
                config.cacheStuffer.drawDanmaku(item, canvas, left, top, paint, config.strokeWidth);
            }
        }
    }

    private void applyPaint(BaseDanmaku item) {
        paint.setTextSize(item.textSize * config.scaleTextSize);
        paint.setColor(item.textColor);
    }

    // Measures the danmaku when it is new or its flags asked for a new measure; true when it did.
    private boolean measure(BaseDanmaku item) {
        GlobalFlagValues flags = item.flags != null ? item.flags : config.mGlobalFlagValues;
        if (item.paintWidth >= 0 && item.measureResetFlag == flags.MEASURE_RESET_FLAG) {
            return false;
        }
        applyPaint(item);
        config.cacheStuffer.measure(item, paint, false);
        item.measureResetFlag = flags.MEASURE_RESET_FLAG;
        lineHeight = Math.max(lineHeight, item.paintHeight);
        return true;
    }

    // The first line where no danmaku of the same type is in the way (a scrolling one is out of the way once
    // it has fully entered); -1 when none is free and overlapping is prevented and the danmaku has no priority.
    private int findLine(BaseDanmaku item, long now, long scrollDuration) {
        Integer max = config.maximumLines.get(item.getType());
        int lines = max != null ? max : Integer.MAX_VALUE;
        if (getHeight() > 0 && lineHeight > 0) {
            lines = Math.min(lines, Math.max(1, (int) (getHeight() / lineHeight)));
        }
        int width = getWidth();
        for (int line = 0; line < lines && line < 1000; line++) {
            boolean free = true;
            for (Map.Entry<BaseDanmaku, Slot> e : onScreen.entrySet()) {
                BaseDanmaku other = e.getKey();
                if (e.getValue().line != line || other.getType() != item.getType()) {
                    continue;
                }
                if (other.getType() != BaseDanmaku.TYPE_SCROLL_RL) {
                    free = false;
                    break;
                }
                float right = width - (now - other.getTime()) * (width + other.paintWidth) / scrollDuration + other.paintWidth;
                if (right > width) {
                    free = false;
                    break;
                }
            }
            if (free) {
                return line;
            }
        }
        boolean prevented = Boolean.TRUE.equals(config.overlappingPrevented.get(item.getType()));
        return prevented && item.priority <= 0 ? -1 : 0;
    }
}
