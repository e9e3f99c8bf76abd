/*
 * Base for the app's screens. onCreate applies the saved theme, sets the subclass layout, binds
 * ButterKnife views, runs initView then initData, and registers the activity in ActivityStack;
 * onDestroy undoes the registration. It also gives subclasses a runtime permission request,
 * toasts, one non-cancelable loading dialog kept in alertDialog, and navigation helpers that can
 * finish the current screen. On every resume it closes the screen when NetworkProxyChecker flags
 * the environment.
 */
package com.dalsator.video_yygs.Base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.ActivityStack;
import com.dalsator.video_yygs.Util.NetworkProxyChecker;
import com.dalsator.video_yygs.Util.StringUtil;
import com.dalsator.video_yygs.Util.ThemeManager;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * 共用的Dialog
     */
    Dialog dialog;
    AlertDialog alertDialog;

    public Context mContext;
    private Toast mLogToast;
    //开启权限列表
    String[] mPermissions = {
            Manifest.permission.CAMERA,// 相机权限
            Manifest.permission.ACCESS_FINE_LOCATION, // 精确定位权限
            Manifest.permission.ACCESS_COARSE_LOCATION, // 粗略定位权限
            Manifest.permission.RECORD_AUDIO, // 麦克风权限
            Manifest.permission.MANAGE_EXTERNAL_STORAGE, // 管理所有外部文件夹
            Manifest.permission.SYSTEM_ALERT_WINDOW, // 弹窗权限
            Manifest.permission.REQUEST_INSTALL_PACKAGES // 安装包权限
    };



    /**
     * The whole mPermissions array is requested in one XXPermissions call. A partial grant and a
     * denial each show a different toast, and nothing else changes. mContext is set in onCreate,
     * so this must be called after it.
     */
    public void setPermissions(){
            XXPermissions.with(mContext)
                    .permission(mPermissions)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all) {
                                showToast("部分权限被拒绝，可能会影响你的使用！");//意外情况，权限未全部被授予
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            showToast("权限被拒绝,将无法使用！");
                        }
                    });
    }
    /**
     * Static wrapper over Settings.canDrawOverlays, so it can be called with any context and
     * without an activity instance.
     */
    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }
    /**
     * 显示toast，先取消上一个
     *
     * @param logStr logStr
     */
    public void logAndToast(String logStr) {
        if (mLogToast != null) {
            mLogToast.cancel();
        }
        // The new toast is kept in mLogToast so the next call can cancel it. Rapid messages then
        // replace each other instead of queueing.
        mLogToast = Toast.makeText(this, logStr, Toast.LENGTH_SHORT);
        mLogToast.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in place before the framework builds
        // any views.
        ThemeManager.getInstance(this).applyTheme(this);
        super.onCreate(savedInstanceState);
        mContext = this;//将当前新创建的Activity赋值给mContext
        // Order matters here. ButterKnife can bind views only after setContentView has inflated
        // them, and initView runs before initData so data loading can use views that are already
        // set up.
        setContentView(intiLayout());
        ButterKnife.bind(this);
        initView();
        initData();
        ActivityStack.getInstance().push(this);
    }

    public abstract int intiLayout();

    public abstract void initView();

    public abstract void initData();

    /**
     * describe：结束当前页面
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the loading dialog here keeps its window from staying attached to the destroyed
        // activity.
        dismiss();
        // 移除记录
        ActivityStack.getInstance().remove(this);
    }

    public void showToast(String msg) {
        // Null or empty messages are dropped, so a possibly missing server message can be passed
        // straight in.
        if (StringUtil.isEmpty(msg)) {
            return;
        }
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing when no dialog exists. Clearing the field makes repeated calls no-ops.
     */
    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    public void show(String des) {
        // Skipped once the activity is finishing, so no dialog is attached to a closing window.
        if (!isFinishing()) {
            // An earlier dialog still showing is dismissed first, so its window does not leak.
            dismiss();
            alertDialog = new AlertDialog.Builder(mContext, R.style.dialogs).create();
            // 打开加载页面
            View view = View.inflate(this, R.layout.dialog_loading, null);
            TextView title = view.findViewById(R.id.title);
            title.setText(des);
            // Not cancelable, so the back key does not close it. Only dismiss(), directly or
            // through onDestroy, removes it.
            alertDialog.setCancelable(false);
            alertDialog.setView(view);
            // 显示对话框
            alertDialog.show();
        }
    }

    /**
     * 跳转页面，带回参数
     */
    public void startActivityResult(Class<? extends Activity> className, boolean isfinish) {
        Intent intent = new Intent(mContext, className);
        // Both startActivityResult overloads use request code 100, so onActivityResult cannot tell
        // them apart by code.
        startActivityForResult(intent, 100);
        if (isfinish) {
            finish();
        }
    }

    public void startActivity(Class<? extends Activity> className, boolean isfinish) {
        startActivity(new Intent(mContext, className));
        if (isfinish) {
            finish();
        }
    }

    /**
     * Only the given instance's class is used: a new instance of that class is started.
     */
    public void startActivity(Activity activity, boolean isfinish) {
        startActivity(new Intent(mContext, activity.getClass()));
        if (isfinish) {
            finish();
        }
    }


    public void startActivity(Class<? extends Activity> className, Bundle bundle, boolean isfinish) {
        Intent intent = new Intent(mContext, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (isfinish) {
            finish();
        }
    }

    public void startActivityResult(Class<? extends Activity> className, Bundle bundle, boolean isfinish) {
        Intent intent = new Intent(mContext, className);
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
        if (isfinish) {
            finish();
        }
    }


    public void hideKeyboard(View v) {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is checked on every resume, not only at creation. A proxy turned on while the app
        // was in the background therefore closes the screen when it returns.
        if (NetworkProxyChecker.isSuspiciousEnvironment(this)) {
            showToast("请关闭vpn 代理使用");
            finish();
        }
    }
}
