/*
 * A full-screen dialog fragment that slides up from the bottom and shows the details of one video
 * item. The item arrives as a Serializable "bean" argument. initWindow anchors the window to the
 * bottom and leaves uncovered a top strip whose height is the screen width at a 16:9 ratio.
 * onActivityCreated reads the argument and fills the image and text views.
 */
package com.dalsator.video_yygs.Activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dalsator.video_yygs.Base.BaseDialogFragment;
import com.dalsator.video_yygs.Bean.DetailBean;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class IntroduceFragment extends BaseDialogFragment {


    @BindView(R.id.ru)
    TextView scoreText;
    @BindView(R.id.rus)
    LinearLayout scoreLayout;

    @BindView(R.id.a)
    TextView titleText;
    @BindView(R.id.b)
    TextView subtitleText;
    @BindView(R.id.icon)
    RoundedImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.vod_area)
    TextView vodArea;
    @BindView(R.id.vod_year)
    TextView vodYear;
    @BindView(R.id.vod_class)
    TextView vodClass;
    @BindView(R.id.vod_actor)
    TextView vodActor;
    @BindView(R.id.vod_blurb)
    TextView vodBlurb;


    /**
     * Set from the arguments in onActivityCreated. The "bean" argument must be present, or the
     * first getter call throws.
     */
    public DetailBean.ListBean bean;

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
        return R.layout.fragment_introduce;
    }

    @Override
    public void initWindow(Window window) {
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();//获取手机屏幕宽高
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // 动画
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // For a 1080 x 2340 screen, 1080 / 1920 * 1080 = 607.5, truncated to 607, so the dialog
        // height is 1733 px and the top 607 px remain visible.
        params.height = height - ((int) (width / 1920f * 1080));
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bean = (DetailBean.ListBean) getArguments().getSerializable("bean");

        // 渲染UI
        Glide.with(context).load(StringUtil.formatImageUrl(bean.getVod_pic())).into(icon);
        name.setText(bean.getVod_name());
        vodArea.setText(bean.getVod_area());
        scoreText.setText(bean.getVod_score());
        // Joins the three values with slashes, as in "year/lang/remarks". String concatenation
        // turns a null part into the text "null".
        vodYear.setText(bean.getVod_year() + "/" + bean.getVod_lang() + "/" + bean.getVod_remarks());
        vodClass.setText(bean.getVod_class());
        vodActor.setText(bean.getVod_actor());
        vodBlurb.setText(bean.getVod_blurb());
    }

}
