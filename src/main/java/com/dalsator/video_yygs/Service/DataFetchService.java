/*
 * Background service that fetches category data through PublicPersenter and stores the returned
 * JSON in the shared App.class_json field. onCreate builds the presenter and fires one load right
 * away; each later start command fires another load on a fresh thread. Loading indicators and
 * errors are ignored, so only a successful response changes state. The service cannot be bound and
 * is not recreated by the system after being killed.
 */
package com.dalsator.video_yygs.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;

public class DataFetchService extends Service {
    public PublicPersenter persenter;
    @Override
    public void onCreate() {
        super.onCreate();
        initPresenter();
    }
    public final void initPresenter() {
        // Only onSuccess does anything; failures leave App.class_json at its previous value.
        persenter = new PublicPersenter(new PublicView() {

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onSuccess(String json,int type) {
                // Overwrites the cached JSON whatever the type, so the most recent successful
                // response wins.
                App.class_json=json;
            }

            @Override
            public void onError(Throwable e) {
            }
        }, this);
        persenter.loadCategoryData();
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    public final void release() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startFetchThread();
        // START_NOT_STICKY: if the process is killed, the system does not restart the service to
        // redeliver the fetch.
        return START_NOT_STICKY;
    }

    public final void startFetchThread(){
        // Relies on onCreate having already created persenter, which the service lifecycle
        // guarantees before onStartCommand.
        new Thread(() -> fetchInBackground()).start();
    }

    public final void fetchInBackground() {
        persenter.loadCategoryData();
    }
}
