/*
 * Shows the theme settings screen, where two options set a global theme value (1 or 0) and sixteen
 * image options each set a gradient theme value, both stored through a ThemeManager instance.
 * initView fetches that instance, styles the status and navigation bars from the current global
 * theme, and marks the stored choices as selected. Each click in onClick writes the new value,
 * updates the selected state of the option views by hand, and then calls applyTheme. The back
 * button closes only this screen, while the save button calls ActivityStack's finishAll.
 */
package com.dalsator.video_yygs.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dalsator.video_yygs.Base.BaseActivity;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.ActivityStack;
import com.dalsator.video_yygs.Util.ThemeColorUtil;
import com.dalsator.video_yygs.Util.ThemeManager;

public class ThemeActivity extends BaseActivity {

    /**
     * Bound to R.id.f; setupStatusBar hands it to ImmersionBar, which gives it a top margin so it
     * sits below the status bar.
     */
    @BindView(R.id.f)
    public View titleBar;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.main)
    public LinearLayout main;

    /**
     * The two global theme options: hTheme shows as selected for stored value 1 and bTheme for
     * value 0, and any other stored value selects neither.
     */
    @BindView(R.id.theme_h)
    public LinearLayout hTheme;
    @BindView(R.id.theme_b)
    public LinearLayout bTheme;

    /**
     * Sixteen gradient options, aGl to pGl. The value each one stands for is written both in
     * refreshThemeSelection and in onClick, and the two places must stay in step.
     */
    @BindView(R.id.gl_a)
    public ImageView aGl;
    @BindView(R.id.gl_b)
    public ImageView bGl;
    @BindView(R.id.gl_c)
    public ImageView cGl;
    @BindView(R.id.gl_d)
    public ImageView dGl;
    @BindView(R.id.gl_e)
    public ImageView eGl;
    @BindView(R.id.gl_f)
    public ImageView fGl;
    @BindView(R.id.gl_g)
    public ImageView gGl;
    @BindView(R.id.gl_h)
    public ImageView hGl;
    @BindView(R.id.gl_i)
    public ImageView iGl;
    @BindView(R.id.gl_j)
    public ImageView jGl;
    @BindView(R.id.gl_k)
    public ImageView kGl;
    @BindView(R.id.gl_l)
    public ImageView lGl;
    @BindView(R.id.gl_m)
    public ImageView mGl;
    @BindView(R.id.gl_n)
    public ImageView nGl;
    @BindView(R.id.gl_o)
    public ImageView oGl;
    @BindView(R.id.gl_p)
    public ImageView pGl;

    /**
     * Assigned in initView before anything reads it; setupStatusBar, refreshThemeSelection and
     * every onClick branch except back and save dereference it.
     */
    public ThemeManager themeSettings;

    @Override
    public int intiLayout() {
        return R.layout.activity_theme;
    }

    @Override
    public void initView() {
        // Must come first, because both calls below read themeSettings and would throw a
        // NullPointerException while it is still null.
        themeSettings = ThemeManager.getInstance(mContext);
        setupStatusBar();
        title.setText("主题设置");
        refreshThemeSelection();
    }

    /**
     * Only the activity is passed, not the chosen value, which is why each onClick branch writes
     * its setting into themeSettings before calling here.
     */
    public final void applyTheme() {
        themeSettings.applyTheme(this);
    }

    /**
     * Rebuilds the selected state from the stored values alone. The gradient mapping is not
     * sequential: aGl to cGl stand for 0 to 2, dGl to nGl for 4 to 14, oGl for 18 and pGl for 16.
     * For example, a stored 18 selects only oGl, while a stored 3, 15 or 17 leaves every gradient
     * option unselected.
     */
    public final void refreshThemeSelection() {
        int globalTheme = themeSettings.getGlobalTheme();
        hTheme.setSelected(globalTheme == 1);
        bTheme.setSelected(globalTheme == 0);

        int gradientTheme = themeSettings.getGradientTheme();
        aGl.setSelected(gradientTheme == 0);
        bGl.setSelected(gradientTheme == 1);
        cGl.setSelected(gradientTheme == 2);
        dGl.setSelected(gradientTheme == 4);
        eGl.setSelected(gradientTheme == 5);
        fGl.setSelected(gradientTheme == 6);
        gGl.setSelected(gradientTheme == 7);
        hGl.setSelected(gradientTheme == 8);
        iGl.setSelected(gradientTheme == 9);
        jGl.setSelected(gradientTheme == 10);
        kGl.setSelected(gradientTheme == 11);
        lGl.setSelected(gradientTheme == 12);
        mGl.setSelected(gradientTheme == 13);
        nGl.setSelected(gradientTheme == 14);
        oGl.setSelected(gradientTheme == 18);
        pGl.setSelected(gradientTheme == 16);
    }

    /**
     * Clears all sixteen gradient options so that a click branch can then mark just the tapped
     * one; without this the previous choice would stay highlighted next to the new one.
     */
    public final void clearOptionSelection() {
        aGl.setSelected(false);
        bGl.setSelected(false);
        cGl.setSelected(false);
        dGl.setSelected(false);
        eGl.setSelected(false);
        fGl.setSelected(false);
        gGl.setSelected(false);
        hGl.setSelected(false);
        iGl.setSelected(false);
        jGl.setSelected(false);
        kGl.setSelected(false);
        lGl.setSelected(false);
        mGl.setSelected(false);
        nGl.setSelected(false);
        oGl.setSelected(false);
        pGl.setSelected(false);
    }

    public final void restartApp() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        System.exit(0);
    }

    @Override
    public void initData() {

    }


    /**
     * One handler serves every bound click and dispatches on the view id. The global theme
     * branches flip the two options directly, while the gradient branches clear all sixteen,
     * select the tapped one, store its value and then apply.
     */
    @OnClick({R.id.back, R.id.save,R.id.theme_h,R.id.theme_b, R.id.gl_a, R.id.gl_b, R.id.gl_c, R.id.gl_d, R.id.gl_e, R.id.gl_f, R.id.gl_g, R.id.gl_h, R.id.gl_i, R.id.gl_j, R.id.gl_k, R.id.gl_l, R.id.gl_m, R.id.gl_n, R.id.gl_o, R.id.gl_p})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // Save writes nothing itself, since each setting was already stored when its
                // option was tapped; this branch only calls finishAll on the ActivityStack
                // instance.
                ActivityStack.getInstance().finishAll();
                break;
            case R.id.theme_h:
                themeSettings.setGlobalTheme(1);
                hTheme.setSelected(true);
                bTheme.setSelected(false);
                applyTheme();
                break;
            case R.id.theme_b:
                themeSettings.setGlobalTheme(0);
                bTheme.setSelected(true);
                hTheme.setSelected(false);
                applyTheme();
                break;
            case R.id.gl_a:
                clearOptionSelection();
                aGl.setSelected(true);
                // Each gradient branch runs in the order clear, select, store, apply. The stored
                // number must match the one refreshThemeSelection tests for the same view, or the
                // screen shows a different selection the next time it opens.
                themeSettings.setGradientTheme(0);
                applyTheme();
                break;
            case R.id.gl_b:
                clearOptionSelection();
                bGl.setSelected(true);
                themeSettings.setGradientTheme(1);
                applyTheme();
                break;
            case R.id.gl_c:
                clearOptionSelection();
                cGl.setSelected(true);
                themeSettings.setGradientTheme(2);
                applyTheme();
                break;
            case R.id.gl_d:
                clearOptionSelection();
                dGl.setSelected(true);
                themeSettings.setGradientTheme(4);
                applyTheme();
                break;
            case R.id.gl_e:
                clearOptionSelection();
                eGl.setSelected(true);
                themeSettings.setGradientTheme(5);
                applyTheme();
                break;
            case R.id.gl_f:
                clearOptionSelection();
                fGl.setSelected(true);
                themeSettings.setGradientTheme(6);
                applyTheme();
                break;
            case R.id.gl_g:
                clearOptionSelection();
                gGl.setSelected(true);
                themeSettings.setGradientTheme(7);
                applyTheme();
                break;
            case R.id.gl_h:
                clearOptionSelection();
                hGl.setSelected(true);
                themeSettings.setGradientTheme(8);
                applyTheme();
                break;
            case R.id.gl_i:
                clearOptionSelection();
                iGl.setSelected(true);
                themeSettings.setGradientTheme(9);
                applyTheme();
                break;
            case R.id.gl_j:
                clearOptionSelection();
                jGl.setSelected(true);
                themeSettings.setGradientTheme(10);
                applyTheme();
                break;
            case R.id.gl_k:
                clearOptionSelection();
                kGl.setSelected(true);
                themeSettings.setGradientTheme(11);
                applyTheme();
                break;
            case R.id.gl_l:
                clearOptionSelection();
                lGl.setSelected(true);
                themeSettings.setGradientTheme(12);
                applyTheme();
                break;
            case R.id.gl_m:
                clearOptionSelection();
                mGl.setSelected(true);
                themeSettings.setGradientTheme(13);
                applyTheme();
                break;
            case R.id.gl_n:
                clearOptionSelection();
                nGl.setSelected(true);
                themeSettings.setGradientTheme(14);
                applyTheme();
                break;
            case R.id.gl_o:
                clearOptionSelection();
                oGl.setSelected(true);
                themeSettings.setGradientTheme(18);
                applyTheme();
                break;
            case R.id.gl_p:
                clearOptionSelection();
                pGl.setSelected(true);
                themeSettings.setGradientTheme(16);
                applyTheme();
                break;
        }
    }

    /**
     * Resets earlier ImmersionBar settings and uses a dark status-bar font only when the global
     * theme is 0. It colours the navigation bar with the app_background theme attribute resolved
     * for this context, then adds a status-bar-height top margin to titleBar so the title bar is
     * not drawn under the status bar.
     */
    public final void setupStatusBar() {
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(themeSettings.getGlobalTheme() == 0)
                .navigationBarColorInt(ThemeColorUtil.resolveColor(mContext, R.attr.app_background))
                .init();
        ImmersionBar.setTitleBarMarginTop(this, titleBar);
    }
}
