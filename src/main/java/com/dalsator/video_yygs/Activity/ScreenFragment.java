/*
 * Lets the user pick a UPnP renderer on the network and cast to it through the Cling wrapper
 * library. onActivityCreated sets up the device list, installs the device-change listener, binds
 * ClingUpnpService and registers a playback broadcast receiver, in that order. When the service
 * connects, it is handed to the ClingManager singleton, deviceListener is attached to the registry
 * and a search starts; devices that are found or lost are pushed onto the list on the UI thread.
 * Tapping a device marks it selected and starts or resumes playback through controller. Playback
 * broadcasts become handler messages that update controller's state and show toasts, and onDestroy
 * unbinds, unregisters and tears down the singletons.
 */
package com.dalsator.video_yygs.Activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.dalsator.video_yygs.Adapter.DeviceAdapter;
import com.dalsator.video_yygs.Base.BaseDialogFragment;
import com.dalsator.video_yygs.R;
import com.nesp.android.cling.control.callback.ControlCallback;
import com.nesp.android.cling.control.callback.ControlReceiveCallback;
import com.nesp.android.cling.entity.IDevice;
import com.nesp.android.cling.entity.IResponse;
import com.nesp.android.cling.entity.ClingDevice;
import com.nesp.android.cling.entity.ClingDeviceList;
import com.nesp.android.cling.listener.DeviceListChangedListener;
import com.nesp.android.cling.service.ClingUpnpService;

import java.util.Collection;

public class ScreenFragment extends BaseDialogFragment {
    public static final String TAG = "ScreenFragment";
    /**
     * Message codes sent to playbackHandler; ERROR_ACTION shares 0xa5 with DISPLAY_ERROR_ACTION,
     * so either constant reaches the same handler case.
     */
    public static final int PLAY_ACTION = 0xa1;
    public static final int PAUSE_ACTION = 0xa2;
    public static final int STOP_ACTION = 0xa3;
    public static final int TRANSITIONING_ACTION = 0xa4;
    public static final int DISPLAY_ERROR_ACTION = 0xa5;
    public static final int ERROR_ACTION = 0xa5;
    @BindView(R.id.lv_devices)
    public ListView lvDevices;
    public ArrayAdapter<ClingDevice> deviceAdapter;
    public ListView deviceListView;
    public Context context;
    /**
     * Shared by the playback methods and the handler; its current state, which the handler sets to
     * 1, 2 or 3, decides whether startPlayback sends new media or resumes.
     */
    public com.nesp.android.cling.control.ClingPlayControl controller = new com.nesp.android.cling.control.ClingPlayControl();
    /**
     * Gets registry add and remove events once onServiceConnected attaches it; setupDeviceListener
     * gives it its callback before the service is bound.
     */
    public com.nesp.android.cling.listener.BrowseRegistryListener deviceListener = new com.nesp.android.cling.listener.BrowseRegistryListener();
    public BroadcastReceiver playbackReceiver;
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that constructs the fragment, normally the main thread; that is what lets handleMessage show
     * toasts.
     */
    public Handler playbackHandler = new PlaybackHandler();
    @BindView(R.id.exit)
    public ImageView exit;

    /**
     * The service is installed in ClingManager first, then the registry listener is added, and
     * only then does the search start, so devices reported by the search reach deviceListener.
     */
    public ServiceConnection upnpServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.e(TAG, "mUpnpServiceConnection onServiceConnected");
            ClingUpnpService upnpService = ((ClingUpnpService.a) service).getService();
            com.nesp.android.cling.service.manager.ClingManager upnpManager = com.nesp.android.cling.service.manager.ClingManager.getInstance();
            upnpManager.setUpnpService(upnpService);
            upnpManager.setDeviceManager(new com.nesp.android.cling.service.manager.DeviceManager());

            // 给UPnP服务端注册设备状态监听器
            upnpManager.getRegistry().addListener(deviceListener);
            upnpManager.searchDevices();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e(TAG, "mUpnpServiceConnection onServiceDisconnected");
            // Clearing the service in ClingManager leaves the shown device list as it was.
            com.nesp.android.cling.service.manager.ClingManager.getInstance().setUpnpService(null);
        }
    };

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialogs;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_screen;
    }


    /**
     * Always a bottom sheet below a 16:9 band as wide as the screen, whatever the rotation. A
     * screen 1440 pixels wide and 3200 tall gives bottom = 1440 / 1920 * 1080 = 810 and a dialog
     * 2390 pixels tall.
     */
    @Override
    public void initWindow(Window window) {
        DisplayMetrics outMetrics = getActivity().getResources().getDisplayMetrics();
        int widthPixels = outMetrics.widthPixels;
        int heightPixels = getActivity().getResources().getDisplayMetrics().heightPixels;
        window.setWindowAnimations(R.style.bottomToTopAnim);
        int bottom = (int) (((float) widthPixels / 1920) * 1080);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = heightPixels - bottom;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is captured here because the binding, the receiver registration and the toasts
        // all use it; initViews must come before setupDeviceListener, which uses deviceListView
        // and deviceAdapter.
        context = getActivity();
        initViews();
        setupDeviceListener();
        bindUpnpService();
        registerPlaybackReceiver();
    }

    // 渲染页面
    private void initViews() {
        deviceListView = findViewById(R.id.lv_devices);
        // Holds the ClingDevice entries the list shows; both the device listener and
        // refreshDevices change it.
        deviceAdapter = new DeviceAdapter(context);
        deviceListView.setAdapter(deviceAdapter);
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(); // 关闭对话框
            }
        });
    }

    @Override
    public void onDestroy() {
        // Pending handler messages are dropped first so that no queued toast runs after teardown.
        // The unbind and the unregister use the same context as the bind and the register, and the
        // ClingManager and ClingDeviceList singletons are destroyed last. This relies on
        // onActivityCreated having run, because unregistering a receiver that was never registered
        // throws IllegalArgumentException.
        super.onDestroy();
        playbackHandler.removeCallbacksAndMessages(null);
        context.unbindService(upnpServiceConnection);
        context.unregisterReceiver(playbackReceiver);
        com.nesp.android.cling.service.manager.ClingManager.getInstance().destroy();
        ClingDeviceList.getInstance().destroy();
    }

    // 绑定投屏服务
    public final void bindUpnpService() {
        Intent upnpServiceIntent = new Intent(context, ClingUpnpService.class);
        // BIND_AUTO_CREATE starts the service if needed; upnpServiceConnection is called back
        // asynchronously once the service is up, so no search happens before then.
        context.bindService(upnpServiceIntent, upnpServiceConnection, Context.BIND_AUTO_CREATE);
    }

    // 注册播放状态广播
    public final void registerPlaybackReceiver() {
        playbackReceiver = new PlaybackReceiver();
        IntentFilter mPlaybackFilter = new IntentFilter();
        mPlaybackFilter.addAction("com.zane.androidupnpdemo.action.playing");
        mPlaybackFilter.addAction("com.zane.androidupnpdemo.action.paused_playback");
        mPlaybackFilter.addAction("com.zane.androidupnpdemo.action.stopped");
        mPlaybackFilter.addAction("com.zane.androidupnpdemo.action.transitioning");
        // The four actions match the strings that PlaybackReceiver checks, and this registration
        // is paired with unregisterReceiver in onDestroy.
        context.registerReceiver(playbackReceiver, mPlaybackFilter);
    }

    public void subscribeEvents() {
        controller.getPositionInfo(new ControlReceiveCallback() {
            @Override
            public void receive(IResponse response) {
            }

            @Override
            public void success(IResponse response) {
            }

            @Override
            public void fail(IResponse response) {
            }
        });
    }

    public final void setupDeviceListener() {
        // A tap goes to onDeviceSelected with the index of the tapped row.
        deviceListView.setOnItemClickListener(this::onDeviceSelected);
        deviceListener.setOnDeviceListChangedListener(new DeviceListChangedListener() {
            @Override
            public void onDeviceAdded(final IDevice device) { // 设备添加回调
                // Adapter changes are posted with runOnUiThread, since the registry callback is
                // not assumed to arrive on the UI thread.
                getActivity().runOnUiThread(() -> deviceAdapter.add((ClingDevice) device));
            }

            @Override
            public void onDeviceRemoved(final IDevice device) { // 设备移除回调
                getActivity().runOnUiThread(() -> deviceAdapter.remove((ClingDevice) device));
            }
        });
    }

    /**
     * The entry becomes ClingManager's selected device before its inner Cling device is checked,
     * so tapping an entry with no device still changes the selection but starts nothing.
     */
    public final void onDeviceSelected(AdapterView<?> adapterView, View view, int index, long id) {
        ClingDevice clingDevice = deviceAdapter.getItem(index);
        if (clingDevice == null) {
            return;
        }
        com.nesp.android.cling.service.manager.ClingManager.getInstance().setSelectedDevice(clingDevice);
        org.fourthline.cling.model.meta.Device selectedDevice = clingDevice.getDevice();
        if (selectedDevice == null) {
            return;
        }
        String msgText = String.format(getString(R.string.selectedText),
                selectedDevice.getDetails().getFriendlyName());
        startPlayback();
    }
    // 开始投屏
    private void startPlayback() {
        // In state 3, the state the handler sets on a stopped broadcast, new media is sent with
        // playNew, and on success AVTransport and RenderingControl are registered with
        // ClingManager; any other state just resumes with play.
        if (controller.getCurrentState() == 3) {
            controller.playNew(com.nesp.android.cling.a.b, new ControlCallback() {
                @Override
                public void success(IResponse response) {
                    Log.e(TAG, "play success");
                    // The toast is posted with runOnUiThread so that it shows from the UI thread,
                    // whichever thread delivers this callback.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("投屏成功！！ 请耐心等待加载.. 长时间无法播放请切换其他资源");
                        }
                    });
                    com.nesp.android.cling.service.manager.ClingManager.getInstance().registerAVTransport(context);
                    com.nesp.android.cling.service.manager.ClingManager.getInstance().registerRenderingControl(context);
                }

                @Override
                public void fail(IResponse response) {
                    Log.e(TAG, "play fail");
                    showToast("投屏失败！！" + response.getResponse());
                    // A failure also sends ERROR_ACTION, so the handler shows a second, generic
                    // toast on its own thread.
                    playbackHandler.sendEmptyMessage(ERROR_ACTION);
                }
            });
        } else {
            controller.play(new ControlCallback() {
                @Override
                public void success(IResponse response) {
                    Log.e(TAG, "play success");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("投屏成功！！ 请耐心等待加载.. 长时间无法播放请切换其他资源");
                        }
                    });
                }

                @Override
                public void fail(IResponse response) {
                    Log.e(TAG, "play fail");
                    playbackHandler.sendEmptyMessage(ERROR_ACTION);
                    showToast("投屏失败！！" + response.getResponse());
                }
            });
        }
    }
    // 暂停投屏
    private void pausePlayback() {
        // pausePlayback and stopPlayback only log the outcome; controller's state changes only
        // when a broadcast reaches the handler.
        controller.pause(new ControlCallback() {
            @Override
            public void success(IResponse response) {
                Log.e(TAG, "pause success");
            }

            @Override
            public void fail(IResponse response) {
                Log.e(TAG, "pause fail");
            }
        });
    }
    // 停止投屏
    private void stopPlayback() {
        controller.stop(new ControlCallback() {
            @Override
            public void success(IResponse response) {
                Log.e(TAG, "stop success");
            }

            @Override
            public void fail(IResponse response) {
                Log.e(TAG, "stop fail");
            }
        });
    }
    // 刷新设备
    public final void refreshDevices() {
        // ClingDeviceList is updated even when ClingManager returns null; the list view is cleared
        // and refilled only for a non-null collection.
        Collection<ClingDevice> devices = com.nesp.android.cling.service.manager.ClingManager.getInstance().getDmrDevices();
        ClingDeviceList.getInstance().setClingDeviceList(devices);
        // Update views
        if (devices != null) {
            deviceAdapter.clear();
            deviceAdapter.addAll(devices);
        }
    }
    public void onRefresh() {
        // The list is disabled for the length of the synchronous refresh, so taps cannot reach a
        // half-rebuilt adapter.
        deviceListView.setEnabled(false);
        refreshDevices();
        deviceListView.setEnabled(true);
    }

    public final class PlaybackHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Maps the play, pause and stop codes to controller states 1, 2 and 3; the
            // transitioning and error codes only show a toast.
            switch (msg.what) {
                case PLAY_ACTION: {
                    Log.i(TAG, "Execute PLAY_ACTION");
                    Toast.makeText(context, "正在投放", Toast.LENGTH_SHORT).show();
                    controller.setCurrentState(1);
                    break;
                }
                case PAUSE_ACTION: {
                    Log.i(TAG, "Execute PAUSE_ACTION");
                    controller.setCurrentState(2);
                    break;
                }
                case STOP_ACTION: {
                    Log.i(TAG, "Execute STOP_ACTION");
                    controller.setCurrentState(3);
                    break;
                }
                case TRANSITIONING_ACTION: {
                    Log.i(TAG, "Execute TRANSITIONING_ACTION");
                    Toast.makeText(context, "正在连接", Toast.LENGTH_SHORT).show();
                    break;
                }
                case ERROR_ACTION: {
                    Log.e(TAG, "Execute ERROR_ACTION");
                    Toast.makeText(context, "投放失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    }
    public class PlaybackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Turns each known broadcast action into a handler message, so state updates and
            // toasts run on the handler's thread; any other action is ignored.
            String action = intent.getAction();
            Log.e(TAG, "Receive playback intent:" + action);
            if ("com.zane.androidupnpdemo.action.playing".equals(action)) {
                playbackHandler.sendEmptyMessage(PLAY_ACTION);
            } else if ("com.zane.androidupnpdemo.action.paused_playback".equals(action)) {
                playbackHandler.sendEmptyMessage(PAUSE_ACTION);
            } else if ("com.zane.androidupnpdemo.action.stopped".equals(action)) {
                playbackHandler.sendEmptyMessage(STOP_ACTION);
            } else if ("com.zane.androidupnpdemo.action.transitioning".equals(action)) {
                playbackHandler.sendEmptyMessage(TRANSITIONING_ACTION);
            }
        }
    }


}
