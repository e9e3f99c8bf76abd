// Stand-in for DanmakuFlameMaster (com.github.ctiao:DanmakuFlameMaster, not served here):
// reads danmaku data into a data source.
package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public interface ILoader {
    IDataSource<?> getDataSource();

    void load(InputStream in) throws IllegalDataException;
}
