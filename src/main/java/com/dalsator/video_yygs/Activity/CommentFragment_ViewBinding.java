/*
 * Binds CommentFragment's views by id, routes clicks on the comment view to its onClick, and
 * undoes all of this in unbind. Every lookup uses ButterKnife's required-view helpers, which throw
 * at bind time if the layout lacks the id or the view has another type.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommentFragment_ViewBinding implements Unbinder {
    private CommentFragment target;
    private View view7f0a01c6;

    @UiThread
    public CommentFragment_ViewBinding(final CommentFragment target, View source) {
        this.target = target;
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        // The comment view is both a field and a click target. It is looked up once and kept in
        // view7f0a01c6 so that unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onClick'");
        target.comment = Utils.castView(view, R.id.comment, "field 'comment'", TextView.class);
        this.view7f0a01c6 = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before forwarding to
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.txtNull = Utils.findRequiredViewAsType(source, R.id.null_txt, "field 'txtNull'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recycler = null;
        target.comment = null;
        target.refreshLayout = null;
        target.txtNull = null;
        // Clearing the listener drops the view's reference to the fragment through the anonymous
        // listener.
        this.view7f0a01c6.setOnClickListener(null);
        this.view7f0a01c6 = null;
    }
}
