/*
 * Connects ThemeActivity's annotated fields and its onClick method to the views of the inflated
 * layout, and undoes that link in unbind. The constructor looks up each id in the source view
 * tree, casts the view to the field's declared type and stores it in the activity. For clickable
 * ids it also attaches a DebouncingOnClickListener that forwards to the activity's single onClick.
 * Each clickable view is kept in a private field so unbind can later remove its listener. unbind
 * clears the activity's view fields and those listeners, and works only once per instance.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class ThemeActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind and is null afterwards, which is how a second unbind call is
     * detected.
     */
    private ThemeActivity target;

    /**
     * These fields hold every view that got a click listener, kept only so unbind can detach the
     * listeners. The save view is among them even though the activity has no field for it.
     */
    private View backClickView;
    private View saveClickView;
    private View hThemeClickView;
    private View bThemeClickView;
    private View themeOptionAClickView;
    private View themeOptionBClickView;
    private View themeOptionCClickView;
    private View themeOptionDClickView;
    private View themeOptionEClickView;
    private View themeOptionFClickView;
    private View themeOptionGClickView;
    private View themeOptionHClickView;
    private View themeOptionIClickView;
    private View themeOptionJClickView;
    private View themeOptionKClickView;
    private View themeOptionLClickView;
    private View themeOptionMClickView;
    private View themeOptionNClickView;
    private View themeOptionOClickView;
    private View themeOptionPClickView;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set or
     * the required lookups below fail.
     */
    @UiThread
    public ThemeActivity_ViewBinding(ThemeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThemeActivity_ViewBinding(final ThemeActivity target, View source) {
        this.target = target;

        // titleBar is found but not cast, because the field is declared as a plain View and has no
        // click handler.
        target.titleBar = Utils.findRequiredView(source, R.id.f, "field 'titleBar'");

        // The view is found once and used twice: it is cast into the back field and given the
        // click listener, so the field and the listener refer to the same view.
        View viewBack = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        // castView fails at once with an IllegalStateException if the view is not an ImageView,
        // rather than leaving a wrong type to fail later.
        target.back = Utils.castView(viewBack, R.id.back, "field 'back'", ImageView.class);
        backClickView = viewBack;
        // The debouncing listener drops further clicks until it re-enables itself on the main
        // thread, so a fast double tap reaches onClick once. doClick passes the clicked view along
        // so onClick can switch on its id.
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // title and main are found and type-checked in one step and get no listener, so clicks on
        // them are never routed to onClick.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);

        // Both global theme options forward the clicked view unchanged, and onClick tells them
        // apart by R.id.theme_h and R.id.theme_b.
        View viewH = Utils.findRequiredView(source, R.id.theme_h, "field 'hTheme' and method 'onClick'");
        target.hTheme = Utils.castView(viewH, R.id.theme_h, "field 'hTheme'", LinearLayout.class);
        hThemeClickView = viewH;
        viewH.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View viewB = Utils.findRequiredView(source, R.id.theme_b, "field 'bTheme' and method 'onClick'");
        target.bTheme = Utils.castView(viewB, R.id.theme_b, "field 'bTheme'", LinearLayout.class);
        bThemeClickView = viewB;
        viewB.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // All sixteen gradient options follow one pattern: find, cast to ImageView, remember for
        // unbind, and attach a listener that calls onClick. Adding an option means repeating all
        // four steps here and clearing both its fields in unbind.
        View viewAGl = Utils.findRequiredView(source, R.id.gl_a, "field 'aGl' and method 'onClick'");
        target.aGl = Utils.castView(viewAGl, R.id.gl_a, "field 'aGl'", ImageView.class);
        themeOptionAClickView = viewAGl;
        viewAGl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View viewBGl = Utils.findRequiredView(source, R.id.gl_b, "field 'bGl' and method 'onClick'");
        target.bGl = Utils.castView(viewBGl, R.id.gl_b, "field 'bGl'", ImageView.class);
        themeOptionBClickView = viewBGl;
        viewBGl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View viewCGl = Utils.findRequiredView(source, R.id.gl_c, "field 'cGl' and method 'onClick'");
        target.cGl = Utils.castView(viewCGl, R.id.gl_c, "field 'cGl'", ImageView.class);
        themeOptionCClickView = viewCGl;
        viewCGl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View viewDGl = Utils.findRequiredView(source, R.id.gl_d, "field 'dGl' and method 'onClick'");
        target.dGl = Utils.castView(viewDGl, R.id.gl_d, "field 'dGl'", ImageView.class);
        themeOptionDClickView = viewDGl;
        viewDGl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View viewEGl = Utils.findRequiredView(source, R.id.gl_e, "field 'eGl' and method 'onClick'");
        target.eGl = Utils.castView(viewEGl, R.id.gl_e, "field 'eGl'", ImageView.class);
        themeOptionEClickView = viewEGl;
        viewEGl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View viewFGl = Utils.findRequiredView(source, R.id.gl_f, "field 'fGl' and method 'onClick'");
        target.fGl = Utils.castView(viewFGl, R.id.gl_f, "field 'fGl'", ImageView.class);
        themeOptionFClickView = viewFGl;
        viewFGl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View viewGGl = Utils.findRequiredView(source, R.id.gl_g, "field 'gGl' and method 'onClick'");
        target.gGl = Utils.castView(viewGGl, R.id.gl_g, "field 'gGl'", ImageView.class);
        themeOptionGClickView = viewGGl;
        viewGGl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View viewHGl = Utils.findRequiredView(source, R.id.gl_h, "field 'hGl' and method 'onClick'");
        target.hGl = Utils.castView(viewHGl, R.id.gl_h, "field 'hGl'", ImageView.class);
        themeOptionHClickView = viewHGl;
        viewHGl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View viewIGl = Utils.findRequiredView(source, R.id.gl_i, "field 'iGl' and method 'onClick'");
        target.iGl = Utils.castView(viewIGl, R.id.gl_i, "field 'iGl'", ImageView.class);
        themeOptionIClickView = viewIGl;
        viewIGl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View viewJGl = Utils.findRequiredView(source, R.id.gl_j, "field 'jGl' and method 'onClick'");
        target.jGl = Utils.castView(viewJGl, R.id.gl_j, "field 'jGl'", ImageView.class);
        themeOptionJClickView = viewJGl;
        viewJGl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View viewKGl = Utils.findRequiredView(source, R.id.gl_k, "field 'kGl' and method 'onClick'");
        target.kGl = Utils.castView(viewKGl, R.id.gl_k, "field 'kGl'", ImageView.class);
        themeOptionKClickView = viewKGl;
        viewKGl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View viewLGl = Utils.findRequiredView(source, R.id.gl_l, "field 'lGl' and method 'onClick'");
        target.lGl = Utils.castView(viewLGl, R.id.gl_l, "field 'lGl'", ImageView.class);
        themeOptionLClickView = viewLGl;
        viewLGl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View viewMGl = Utils.findRequiredView(source, R.id.gl_m, "field 'mGl' and method 'onClick'");
        target.mGl = Utils.castView(viewMGl, R.id.gl_m, "field 'mGl'", ImageView.class);
        themeOptionMClickView = viewMGl;
        viewMGl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View viewNGl = Utils.findRequiredView(source, R.id.gl_n, "field 'nGl' and method 'onClick'");
        target.nGl = Utils.castView(viewNGl, R.id.gl_n, "field 'nGl'", ImageView.class);
        themeOptionNClickView = viewNGl;
        viewNGl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View viewOGl = Utils.findRequiredView(source, R.id.gl_o, "field 'oGl' and method 'onClick'");
        target.oGl = Utils.castView(viewOGl, R.id.gl_o, "field 'oGl'", ImageView.class);
        themeOptionOClickView = viewOGl;
        viewOGl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View viewPGl = Utils.findRequiredView(source, R.id.gl_p, "field 'pGl' and method 'onClick'");
        target.pGl = Utils.castView(viewPGl, R.id.gl_p, "field 'pGl'", ImageView.class);
        themeOptionPClickView = viewPGl;
        viewPGl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // Save is bound only for its click. The description names just the method because
        // ThemeActivity keeps no field for it, so nothing is cast or assigned to the activity.
        View viewSave = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
        saveClickView = viewSave;
        viewSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local, then checks and clears it before touching anything else. A
        // second call therefore throws IllegalStateException at once instead of nulling fields
        // twice, and the local keeps the activity reachable for the rest of the method.
        ThemeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets the views be collected even if the activity
        // outlives them; any activity code that reads these fields after unbind gets null.
        target.titleBar = null;
        target.back = null;
        target.title = null;
        target.main = null;
        target.hTheme = null;
        target.bTheme = null;
        target.aGl = null;
        target.bGl = null;
        target.cGl = null;
        target.dGl = null;
        target.eGl = null;
        target.fGl = null;
        target.gGl = null;
        target.hGl = null;
        target.iGl = null;
        target.jGl = null;
        target.kGl = null;
        target.lGl = null;
        target.mGl = null;
        target.nGl = null;
        target.oGl = null;
        target.pGl = null;

        // Each listener is removed before its field is cleared. The anonymous listeners hold the
        // activity through the captured target, so leaving them on the views would keep the
        // activity referenced from the view tree.
        backClickView.setOnClickListener(null);
        backClickView = null;

        hThemeClickView.setOnClickListener(null);
        hThemeClickView = null;
        bThemeClickView.setOnClickListener(null);
        bThemeClickView = null;

        themeOptionAClickView.setOnClickListener(null);
        themeOptionAClickView = null;

        themeOptionBClickView.setOnClickListener(null);
        themeOptionBClickView = null;

        themeOptionCClickView.setOnClickListener(null);
        themeOptionCClickView = null;

        themeOptionDClickView.setOnClickListener(null);
        themeOptionDClickView = null;

        themeOptionEClickView.setOnClickListener(null);
        themeOptionEClickView = null;

        themeOptionFClickView.setOnClickListener(null);
        themeOptionFClickView = null;

        themeOptionGClickView.setOnClickListener(null);
        themeOptionGClickView = null;

        themeOptionHClickView.setOnClickListener(null);
        themeOptionHClickView = null;

        themeOptionIClickView.setOnClickListener(null);
        themeOptionIClickView = null;

        themeOptionJClickView.setOnClickListener(null);
        themeOptionJClickView = null;

        themeOptionKClickView.setOnClickListener(null);
        themeOptionKClickView = null;

        themeOptionLClickView.setOnClickListener(null);
        themeOptionLClickView = null;

        themeOptionMClickView.setOnClickListener(null);
        themeOptionMClickView = null;

        themeOptionNClickView.setOnClickListener(null);
        themeOptionNClickView = null;

        themeOptionOClickView.setOnClickListener(null);
        themeOptionOClickView = null;

        themeOptionPClickView.setOnClickListener(null);
        themeOptionPClickView = null;

        // Save is unhooked last; it has no matching activity field, so only its listener and the
        // reference held here are cleared.
        saveClickView.setOnClickListener(null);
        saveClickView = null;
    }
}
