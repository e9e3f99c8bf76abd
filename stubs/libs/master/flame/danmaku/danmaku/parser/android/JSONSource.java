// Stand-in for DanmakuFlameMaster (com.github.ctiao:DanmakuFlameMaster, not served here):
// a JSON array read from a stream.
package master.flame.danmaku.danmaku.parser.android;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import master.flame.danmaku.danmaku.parser.IDataSource;

public class JSONSource implements IDataSource<JSONArray> {
    private JSONArray json;
    private InputStream input;

    public JSONSource(InputStream in) throws JSONException {
        input = in;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new JSONException(e.toString());
        }
        // Empty input throws JSONException in this stub, because an empty string is not a JSON
        // array; DanmakuFlameMaster's JSONSource skips empty text and leaves data() null instead.
        json = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
    }

    @Override
    public JSONArray data() {
        return json;
    }

    @Override
    public void release() {
        try {
            if (input != null) {
                input.close();
            }
        } catch (IOException ignored) {
        }
        input = null;
        json = null;
    }
}
