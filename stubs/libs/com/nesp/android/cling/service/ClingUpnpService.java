// Stand-in for the DLNA casting library com.nesp.android.cling (a wrapper of Cling; not served, obfuscated):
// the service that hosts the UPnP stack. Here it hosts the device registry and the stand-in renderer; a search
// finds that renderer. Its binder is ClingUpnpService.a.
package com.nesp.android.cling.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.fourthline.cling.registry.Registry;

public class ClingUpnpService extends Service {
    public class a extends Binder {
        public ClingUpnpService getService() {
            return ClingUpnpService.this;
        }
    }

    private final a binder = new a();
    private final Registry registry = new Registry();
    private final StandInRenderer renderer = new StandInRenderer("Stand-in Renderer");

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public Registry getRegistry() {
        return registry;
    }

    public void search() {
        registry.addDevice(renderer);
    }

    @Override
    public void onDestroy() {
        renderer.stop();
        registry.removeAllDevices();
        super.onDestroy();
    }
}
