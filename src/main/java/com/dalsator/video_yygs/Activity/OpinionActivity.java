/*
 * Shows a feedback screen where the user types a message and an optional email address. Commit
 * sends the text, with the email appended, through PublicPersenter.submitGuestbook, then mails it
 * on a background thread via MailSender. Back simply closes the screen. The PublicView callbacks
 * are empty, so the success toast and finish() happen without waiting for any result.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dalsator.video_yygs.Base.BaseActivity;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.LogUtil;
import com.dalsator.video_yygs.Util.MailSender;
import com.dalsator.video_yygs.Util.ThemeColorUtil;
import com.dalsator.video_yygs.Util.ThemeManager;

public class OpinionActivity extends BaseActivity implements PublicView{

    @BindView(R.id.f)
    public View titleBar;

    @BindView(R.id.back)
    public ImageView back;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.edit)
    public EditText edit;
    @BindView(R.id.commit)
    public AppCompatButton commit;
    @BindView(R.id.email)
    public EditText email;

    @Override
    public int intiLayout() {
        return R.layout.activity_opinion;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        // ImmersionBar pads titleBar below the status bar. A global theme value of 0 selects dark
        // status-bar icons and any other value light ones. The navigation bar takes the
        // app_background theme colour.
        ImmersionBar.with(this)
                .reset()
                .titleBarMarginTop(titleBar)
                .statusBarDarkFont(ThemeManager.getInstance(mContext).getGlobalTheme() == 0)
                .navigationBarColorInt(ThemeColorUtil.resolveColor(mContext, R.attr.app_background))
                .init();

        title.setText("意见反馈");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(String data, int loadType) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @OnClick({R.id.back,R.id.commit})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                  finish();
                break;
            case R.id.commit:
                // Only an exactly empty message is rejected; whitespace-only text passes. The
                // email field is not checked and is appended even when blank.
                if (!edit.getText().toString().equals("")){
                    new PublicPersenter(this,this).submitGuestbook(edit.getText().toString() + "   邮箱：" + email.getText().toString());
                    showToast("提交成功");
                    // finish() only schedules the close; execution continues to the mail thread
                    // below.
                    finish();
                }else {
                    showToast("输入不能为空");
                    return;
                }
                // The catch covers only creating and starting the thread. An exception thrown
                // inside sendFeedbackEmail happens on the new thread and is not caught here.
                try {
                    new Thread(()->{
                        sendFeedbackEmail();
                    }).start();
                }catch (Exception e){
                    LogUtil.error(e.getMessage());
                }
                break;
        }
    }

    /**
     * Runs on the worker thread and reads both EditText values at that moment. The body joins the
     * message, the app name from string resources and the entered email.
     */
    public final void sendFeedbackEmail(){
        String recipientEmail = "feedback@mail.example";
        String subject = "意见反馈";
        String body = edit.getText().toString() + "  -示例应用" + getString(R.string.app_name) +
        "  -385 email: " + email.getText().toString();
        MailSender mailSender = new MailSender();
        mailSender.sendEmail(recipientEmail, subject, body);
    }

}
