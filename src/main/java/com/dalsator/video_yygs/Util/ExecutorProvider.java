/*
 * Hands the download manager a plain HTTP data source factory.
 */
package com.dalsator.video_yygs.Util;

import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;

/** What the download manager fetches with. */
public class ExecutorProvider {

    @OptIn(markerClass = UnstableApi.class)
    public static DataSource.Factory getDataSourceFactory() {
        // DefaultHttpDataSource refuses cross-protocol redirects by default; enabling them lets an
        // http URL redirect to https or back.
        return new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
    }
}
