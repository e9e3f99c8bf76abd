// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, JitPack only, not served here): checks
// each permission for real, asks the user for the runtime ones through a headless fragment, and reports
// the granted and the denied ones. Special permissions (all files, overlay, installs) are checked, not asked.
package com.hjq.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> ask = new ArrayList<>();
        for (String permission : permissions) {
            // The real library sends the user to the system settings page for these special
            // permissions; here they are never asked for, only checked when the result is
            // reported.
            if (!isSpecial(permission) && !isGranted(context, permission)) {
                ask.add(permission);
            }
        }
        if (ask.isEmpty() || !(context instanceof FragmentActivity)) {
            report(callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.start(ask.toArray(new String[0]), () -> report(callback));
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, "permissions").commitAllowingStateLoss();
    }

    private void report(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (String permission : permissions) {
            (isGranted(context, permission) ? granted : denied).add(permission);
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            // The flag is always false in this stub. The real library passes true when a
            // permission is denied for good, so a caller cannot tell that case apart here.
            callback.onDenied(denied, false);
        }
    }

    private static boolean isSpecial(String permission) {
        return permission.equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)
                || permission.equals(Manifest.permission.REQUEST_INSTALL_PACKAGES);
    }

    public static boolean isGranted(Context context, String permission) {
        switch (permission) {
            case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager();
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                return Settings.canDrawOverlays(context);
            case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                return context.getPackageManager().canRequestPackageInstalls();
            default:
                return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /** Asks for the runtime permissions once it is attached, then removes itself. */
    public static final class RequestFragment extends Fragment {
        private String[] ask;
        private Runnable done;
        private final ActivityResultLauncher<String[]> launcher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        void start(String[] ask, Runnable done) {
            this.ask = ask;
            this.done = done;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (ask != null) {
                launcher.launch(ask);
                ask = null;
            }
        }

        private void onResult(Map<String, Boolean> result) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (done != null) {
                done.run();
            }
        }
    }
}
