/*
 * Shows a bottom sheet with three share choices for a short promotional text. On creation the text
 * is replaced with the share text from InitModel's info data. Two choices send it as plain text
 * through ACTION_SEND to a fixed external app component, and the third copies it to the clipboard.
 * Every choice dismisses the dialog after acting.
 */
package com.dalsator.video_yygs.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsator.video_yygs.Base.BaseDialogFragment;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.R;

public class ShareDialogFragment extends BaseDialogFragment {
  @BindView(R.id.wx)
  LinearLayout wechatLayout;
  @BindView(R.id.qq)
  LinearLayout qqLayout;
  @BindView(R.id.lj)
  LinearLayout copyLinkLayout;

  /**
   * Default text, overwritten in onActivityCreated before any choice can be tapped.
   */
  public String shareText="  #免费影视 #高清观影";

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
    return R.layout.fragment_share_dialog;
  }

  @Override
  public void initWindow(Window window) {
    // 设置对话框的大小
    window.setWindowAnimations(R.style.bottomToTopAnim);
    WindowManager.LayoutParams params = window.getAttributes();
    params.width = ViewGroup.LayoutParams.MATCH_PARENT; // 设置全屏宽度
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置高度自适应
    params.gravity = Gravity.BOTTOM;  // 将分割出的部分放在底部
    window.setAttributes(params);
  }


  /**
   * type 1 picks one fixed component and any other value picks the other, so the 2 passed from
   * onClick is not matched on its own.
   */
  public void shareTo(int type){
    Intent share = new Intent();
    if(type==1){
      share.setComponent(new ComponentName("com.tencent.mobileqq",
              "com.tencent.mobileqq.activity.JumpActivity"));
    }else{
      // 微信
      share.setComponent(new ComponentName("com.tencent.mm",
              "com.tencent.mm.ui.tools.ShareImgUI"));
    }

    // Because the component is explicit, no chooser is shown and the system starts that activity
    // directly.
    share.setAction(Intent.ACTION_SEND);
    share.putExtra(Intent.EXTRA_TEXT,shareText);
    share.setType("text/plain");
    startActivity(share);
    dismiss();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    shareText = InitModel.getInstance().getInfoData().getShareText();
  }

  @OnClick({R.id.qq, R.id.wx, R.id.lj})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.qq:
        shareTo(1);
        break;
      case R.id.wx:
        shareTo(2);
        break;
      case R.id.lj:
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // ClipData accepts a null label here; only the text is placed on the clipboard.
        ClipData clip = ClipData.newPlainText(null, shareText);
        clipboard.setPrimaryClip(clip);
        showToast("下载链接已复制到剪切板");
        dismiss();
        break;
    }
  }
}
