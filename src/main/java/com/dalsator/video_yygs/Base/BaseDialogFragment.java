/*
 * Base for dialog fragments that build their own Dialog from a subclass layout and style, bind
 * ButterKnife to the inflated root, and let the subclass adjust the window. onAttach stores the
 * context and activity that onCreateDialog then uses, so rootView exists only after the dialog has
 * been created.
 */
package com.dalsator.video_yygs.Base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.ButterKnife;

import com.dalsator.video_yygs.Util.StringUtil;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {
    public View rootView;
    public Context context;
    public Activity activity;

    /*通过id查找控件*/
    public <T extends View> T findViewById(int id) {
        // Returns null until onCreateDialog has inflated rootView, so lookups from earlier
        // callbacks find nothing.
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }
    public  void showToast(String msg){
        if (StringUtil.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 将布局转换为View对象
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        Dialog dialog = new Dialog(context, getDialogStyle());
        dialog.setContentView(rootView);
        dialog.setCancelable(true);// 是否可通过返回键取消
        dialog.setCanceledOnTouchOutside(true);// 是否可通过点击外部区域取消弹窗
        ButterKnife.bind(this, rootView);// 绑定注解
        // initWindow receives the window after the content is set, so subclass changes to size or
        // gravity apply to the finished dialog.
        initWindow(dialog.getWindow());// 初始化Window
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*返回Dialog style*/
    public abstract int getDialogStyle();

    /*返回Dialog布局id*/
    public abstract int getLayoutId();

    /*返回是否是全屏模式*/
    public abstract boolean isFullScreen();

    public abstract void initWindow(Window window);


}
