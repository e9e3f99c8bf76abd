// Stand-in for DanmakuFlameMaster (com.github.ctiao:DanmakuFlameMaster, not served here):
// the danmakus of a source, kept in time order.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class Danmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    // index of the first danmaku later than time
    private int after(long time) {
        int lo = 0, hi = items.size();
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (items.get(mid).getTime() <= time) {
                lo = mid + 1;
            } else {
                hi = mid;
            }
        }
        return lo;
    }

    public synchronized boolean addItem(BaseDanmaku item) {
        items.add(after(item.getTime()), item);
        return true;
    }

    // the danmakus with startTime < time <= endTime
    public synchronized List<BaseDanmaku> subList(long startTime, long endTime) {
        return new ArrayList<>(items.subList(after(startTime), Math.max(after(startTime), after(endTime))));
    }

    public synchronized long lastTime() {
        return items.isEmpty() ? Long.MIN_VALUE / 2 : items.get(items.size() - 1).getTime();
    }
}
