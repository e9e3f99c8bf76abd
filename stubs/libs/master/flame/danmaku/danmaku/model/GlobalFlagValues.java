// Stand-in for DanmakuFlameMaster (com.github.ctiao:DanmakuFlameMaster, not served here):
// flags shared by the danmakus of a context; a new MEASURE_RESET_FLAG makes them measured again.
package master.flame.danmaku.danmaku.model;

public class GlobalFlagValues {
    public int MEASURE_RESET_FLAG;

    public void updateMeasureFlag() {
        MEASURE_RESET_FLAG++;
    }
}
