/*
 * Binds the eleven view fields of a CommentAdapter.ViewHolder to views in its item layout and
 * clears them in unbind. The constructor throws if any view is missing or of another class, and a
 * second unbind throws too.
 */
package com.dalsator.video_yygs.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;
import com.makeramen.roundedimageview.RoundedImageView;

@SuppressWarnings("UnusedDeclaration")
public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.ViewHolder target;

  @UiThread
  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup checks both presence and class at bind time.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RelativeLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    // content is found under the id named context, as in the children row binding.
    target.content = Utils.findRequiredViewAsType(source, R.id.context, "field 'content'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    // The next three fields hold the reply preview: its author, its text and the container that
    // shows or hides it.
    target.userNameChild = Utils.findRequiredViewAsType(source, R.id.child_user_name, "field 'userNameChild'", TextView.class);
    target.commentContentChild = Utils.findRequiredViewAsType(source, R.id.child_comment_content, "field 'commentContentChild'", TextView.class);
    target.listContent = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'listContent'", LinearLayout.class);
    target.commentReply = Utils.findRequiredViewAsType(source, R.id.comment_reply, "field 'commentReply'", TextView.class);
    // comment and layout are the two views CommentAdapter attaches click listeners to.
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail at the check above.
    this.target = null;

    target.icon = null;
    target.userName = null;
    target.content = null;
    target.date = null;
    target.userNameChild = null;
    target.commentContentChild = null;
    target.listContent = null;
    target.commentReply = null;
    target.comment = null;
    target.layout = null;
    target.avatar = null;
  }
}
