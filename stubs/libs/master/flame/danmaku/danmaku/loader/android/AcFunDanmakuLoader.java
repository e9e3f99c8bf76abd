// Stand-in for DanmakuFlameMaster (com.github.ctiao:DanmakuFlameMaster, not served here):
// the loader of JSON (AcFun-style) danmaku data.
package master.flame.danmaku.danmaku.loader.android;

import org.json.JSONException;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.android.JSONSource;

public class AcFunDanmakuLoader implements ILoader {
    private JSONSource dataSource;

    @Override
    public JSONSource getDataSource() {
        return dataSource;
    }

    @Override
    public void load(InputStream in) throws IllegalDataException {
        try {
            dataSource = new JSONSource(in);
        } catch (JSONException e) {
            throw new IllegalDataException(e);
        }
    }
}
