/*
 * Shows the disclaimer screen: a title bar with a back button, and a text view filled from a fixed
 * HTML string. initView styles the system bars to match the current theme and renders the HTML,
 * and the back button closes the activity.
 */
package com.dalsator.video_yygs.Activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dalsator.video_yygs.Base.BaseActivity;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.ThemeColorUtil;
import com.dalsator.video_yygs.Util.ThemeManager;

// 免责声明页面（软件介绍）
public class DecActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.f)
    View titleBar;
    /**
     * The head holds no visible text, so after Html.fromHtml only the body paragraphs show, as
     * basic styled text in a TextView.
     */
    public String disclaimerHtml = "<!DOCTYPE html>\n" +
            "<html lang=\"zh-CN\">\n" +
            "<head>\n" +
            "    <meta charset=\"UTF-8\">\n" +
            "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
            "</head>\n" +
            "<body>\n\n" +
            "<p>欢迎使用\"本软件\"软件及相关服务！</p>\n\n" +
            "<p>1. \"本软件\"是一款第三方网页检索工具，仅提供浏览器的搜索服务。本应用仅用于作者测试和学习目的。</p>\n\n" +
            "<p>2. 本应用以非人工检索方式，根据关键字自动发送到第三方目标网站，并返回索引链接。任何通过使用本应用而搜索到的第三方网页均为他人制作或提供。您可能从该第三方网页上获得相关服务，但\"本软件\"对于您通过本应用搜索到的网页及其内容不承担任何法律责任。</p>\n\n" +
            "<p>3. 本应用所有可搜索到的视频内容均来自各网站提供的公开引用资源。所有视频及图片的版权归原作者及网站所有。\"本软件\"不存储、不制作、不上传任何视频或图片。</p>\n\n" +
            "<p>在使用本应用前，请您仔细阅读并理解以上免责声明。若您不同意或无法接受上述条款，请立即停止使用\"本软件\"软件及相关服务。通过继续使用本应用，即表示您已阅读、理解并同意接受以上免责声明的所有条款和条件。</p>\n\n" +
            "</body>\n" +
            "</html>\n";

    @Override
    public void initData() {
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_dec;
    }

    @Override
    public void initView() {
        // reset clears any earlier ImmersionBar settings. The title bar is pushed below the status
        // bar, the status bar icons are dark only when the global theme is 0, and the navigation
        // bar takes the theme's app_background color.
        ImmersionBar.with(this)
                .reset()
                .titleBarMarginTop(titleBar).statusBarDarkFont(ThemeManager.getInstance(mContext).getGlobalTheme() == 0)
                .navigationBarColorInt(ThemeColorUtil.resolveColor(mContext, R.attr.app_background))
                .init();
        title.setText("免责声明");
        text.setText(Html.fromHtml(disclaimerHtml));
    }


    @OnClick({R.id.back})
    public void onClick() {
        // Back only closes this screen; nothing is returned to the caller.
        finish();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binding happens after super.onCreate, so the fields annotated with BindView stay null
        // until this call.
        ButterKnife.bind(this);
    }

}
