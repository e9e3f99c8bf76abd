/*
 * Shows a single form that either logs in or registers, switched by tapping the register link.
 * toggleMode flips isRegisterMode and reshapes the form, and submit reads that flag to choose
 * between presenter.login and presenter.register. Both paths parse the reply into a UserBean. On
 * code 200 they store the raw reply in shared preferences under App.USERINFO, set App.userBean and
 * close the screen. The presenter is created in initData and must exist before the first submit.
 */
package com.dalsator.video_yygs.Activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.gyf.immersionbar.ImmersionBar;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Base.BaseActivity;
import com.dalsator.video_yygs.Bean.UserBean;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.SharedPrefsUtils;
import com.dalsator.video_yygs.Util.ThemeColorUtil;
import com.dalsator.video_yygs.Util.ThemeManager;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.user_name)
    EditText nameUser;

    @BindView(R.id.password)
    EditText password;

    @BindView(R.id.login)
    AppCompatButton loginBtn;

    @BindView(R.id.a)
    LinearLayout container;

    @BindView(R.id.main)
    RelativeLayout main;

    @BindView(R.id.nick_name)
    EditText nameNick;

    @BindView(R.id.register)
    TextView registerTv;

    /**
     * Read by submit to pick which request to send and by toggleMode to decide which labels and
     * fields to show; it starts in login mode.
     */
    public boolean isRegisterMode = false;
    public PublicPersenter presenter;

    @Override
    public int intiLayout() {
        return R.layout.activity_login2;
    }

    @Override
    public void initData() {
        presenter = new PublicPersenter(mContext);
    }

    @Override
    public void initView() {

        ImmersionBar.setTitleBarMarginTop(this, back);
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(ThemeManager.getInstance(mContext).getGlobalTheme() == 0)
                .navigationBarColorInt(ThemeColorUtil.resolveColor(mContext, R.attr.app_background)).init();  //按当前主题设置状态栏和导航栏;

        // Filters run in order: LengthFilter caps the field at 10 characters, then the second
        // filter rejects any inserted chunk that is not made only of ASCII letters and digits.
        // Returning an empty string drops the whole chunk and returning null keeps it unchanged,
        // so typing "a" is accepted while pasting "ab-1" inserts nothing.
        nameUser.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (!source.toString().matches("[a-zA-Z0-9]*")) {
                            return "";
                        }
                        return null;
                    }
                }});
        password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (!source.toString().matches("[a-zA-Z0-9]*")) {
                            return "";
                        }
                        return null;
                    }
                }});
        // The nickname gets only the 10-character cap; its second filter returns null for every
        // input, so any characters are accepted.
        nameNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                        return null;
                    }
                }});

    }

    /**
     * Values are trimmed first, so an entry of only spaces counts as empty and shows the toast
     * without sending any request.
     */
    public final void submit() {
        String userName = nameUser.getText().toString().trim();
        String pwd = password.getText().toString().trim();
        String nickName = nameNick.getText().toString().trim();

        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
            showToast("输入不能为空");
            return;
        }

        if (isRegisterMode) {
            // 注册逻辑：抓取用户输入框内容与昵称
            if (TextUtils.isEmpty(nickName)) {
                showToast("输入不能为空");
                return;
            }
            presenter.register(userName, pwd, nickName, new StringRequestListener() {
                @Override
                public void onResponse(String response) {
                    UserBean userBean = JSON.parseObject(response, UserBean.class);
                    // A code of 200 is the only success case; any other code shows the server's
                    // message and keeps the screen open so the user can try again.
                    if (userBean.getCode() == 200) {
                        // The unparsed reply string is stored rather than the bean, so
                        // MainActivity can rebuild App.userBean from it when it starts.
                        SharedPrefsUtils.putPreferenceValue(mContext, App.USERINFO, response);
                        App.userBean = userBean;
                        showToast("注册成功,将自动登录。");
                        finish();
                    } else {
                        showToast(userBean.getMsg());
                    }
                }

                @Override
                public void onError(ANError anError) {
                    showToast("注册失败：" + anError.getMessage());
                }
            });
        } else {
            // 登录逻辑：抓取用户输入框内容
            presenter.login(userName, pwd, new StringRequestListener() {
                @Override
                public void onResponse(String response) {
                    UserBean userBean = JSON.parseObject(response, UserBean.class);
                    if (userBean.getCode() == 200) {
                        SharedPrefsUtils.putPreferenceValue(mContext, App.USERINFO, response);
                        App.userBean = userBean;
                        showToast("登录成功");
                        finish();
                    } else {
                        showToast(userBean.getMsg());
                    }
                }

                @Override
                public void onError(ANError anError) {
                    showToast("登录失败：" + anError.getMessage());
                }
            });
        }
    }

    /**
     * The view binding wires these three ids to this method, each through a debouncing click
     * listener.
     */
    @OnClick({R.id.back, R.id.login, R.id.register})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.login) {
            submit();
        } else if (id == R.id.register) {
            toggleMode();
        }
    }

    /**
     * Calling this twice returns to the starting mode; it changes only the flag, the nickname
     * visibility and the labels, and any text already typed is kept.
     */
    public final void toggleMode() {
        isRegisterMode = !isRegisterMode;
        if (isRegisterMode) {
            // 切换到注册模式：显示昵称输入框，按钮与文字更新
            nameNick.setVisibility(View.VISIBLE);
            loginBtn.setText("注 册");
            registerTv.setText("已有账号？去登录");
        } else {
            // 切换回登录模式：隐藏昵称输入框与恢复文字
            nameNick.setVisibility(View.GONE);
            loginBtn.setText("登 录");
            registerTv.setText("还未注册？去注册");
        }
    }
}
