// Stand-in for the unpublished library com.ylx.media3 (MediaCacheProvider): one media3 SimpleCache per
// process, shared by the Media3 player and the download manager, so downloaded episodes play from it.
package com.ylx.media3;

import android.content.Context;

import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import java.io.File;

@OptIn(markerClass = UnstableApi.class)
public class MediaCacheProvider {

    private static SimpleCache cache;

    public static synchronized SimpleCache getSharedCache(Context context) {
        if (cache == null) {
            Context app = context.getApplicationContext();
            File dir = new File(app.getExternalFilesDir(null), "media3_cache");
            cache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(2L * 1024 * 1024 * 1024),
                    new StandaloneDatabaseProvider(app));
        }
        return cache;
    }
}
