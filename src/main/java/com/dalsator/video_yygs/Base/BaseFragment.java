/*
 * Base for fragments. onCreateView inflates the subclass layout and binds ButterKnife, then
 * onActivityCreated calls initData before initView. It also provides one non-cancelable loading
 * dialog kept in loadingDialog, toasts, and navigation helpers that can finish the hosting
 * activity.
 */
package com.dalsator.video_yygs.Base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.StringUtil;

public abstract class BaseFragment extends Fragment {
    public boolean hasLoaded = false;

    public Context context;
    public Activity activity;
    public View rootView;
    public AlertDialog loadingDialog;

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 返回布局id
     */
    public abstract int getLayoutId();

    public void onFirstVisible() {
    }

    public void showLoadingDialog() {

        // getActivity() must be non-null here, so this works only while the fragment is attached.
        if (!getActivity().isFinishing()) {

            //创建弹窗
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogs);
            //加载ui
            View view = View.inflate(context, R.layout.dialog_loading, null);
            //view嵌入view
            builder.setView(view);
            // An earlier dialog still showing is dismissed first, so none is left that dismiss cannot reach.
            dismiss();
            loadingDialog = builder.create();
            //意味着点击屏幕、物理返回键，dialog不消失
            loadingDialog.setCancelable(false);
            //点击空缺区域的事件
            loadingDialog.setCanceledOnTouchOutside(false);
            //显示弹窗
            loadingDialog.show();
        }
    }

    /**
     * Same flow as showLoadingDialog, but des is written into the layout's title view before the
     * dialog is shown.
     */
    public void showLoadingDialogWithMessage(String des) {
        if (!getActivity().isFinishing()) {
            //创建弹窗对象
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogs);
            // 打开加载页面
            View view = View.inflate(context, R.layout.dialog_loading, null);
            TextView title = view.findViewById(R.id.title);
            title.setText(des);
            builder.setView(view);
            dismiss();
            loadingDialog = builder.create();
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
    }


    public void dismiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void startActivity(Class<? extends Activity> className, boolean isfinish) {
        // Even this plain overload starts for result with code 110, so this fragment's
        // onActivityResult is called when the target returns. The bundle overload below uses
        // startActivity instead.
        startActivityForResult(new Intent(getActivity(), className), 110);
        if (isfinish) {
            // isfinish closes the hosting activity, not just this fragment.
            getActivity().finish();
        }
    }

    public void startActivity(Class<? extends Activity> className, Bundle bundle, boolean isfinish) {
        Intent intent = new Intent(getActivity(), className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (isfinish) {
            getActivity().finish();
        }
    }

    /**
     * 跳转页面，带回参数
     */
    public void startActivityWithBundleForResult(Class<? extends Activity> className, Bundle bundle, boolean isfinish) {
        Intent intent = new Intent(getActivity(), className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Shares request code 110 with the first startActivity overload, so results from the two
        // cannot be told apart by code.
        startActivityForResult(intent, 110);
        if (isfinish) {
            getActivity().finish();
        }
    }

    public void showToast(String msg) {
        if (StringUtil.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs before initView here, the reverse of BaseActivity, so initData cannot rely
        // on setup done in initView. Both run after onCreateView has bound the views.
        initData();
        initView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //这里的getActivity（）都是指作用于activity中的Fragment的
        this.context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


}
