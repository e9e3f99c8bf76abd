/*
 * Shows a list of child comments in a RecyclerView. Each row inflates the children item layout,
 * whose holder binds its views by annotation, and onBindViewHolder fills name, text, relative time
 * and avatar from the list entry at that position. The adapter reads the list it was given
 * directly, so the item count and contents follow that list.
 */
package com.dalsator.video_yygs.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalsator.video_yygs.Bean.ChildrenListBean;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.DateUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ChildrenAdapter extends RecyclerView.Adapter<ChildrenAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; a null list makes getItemCount throw.
     */
    public List<ChildrenListBean.DataBean.ChildrenCommentListBean> children;

    public ChildrenAdapter(List<ChildrenListBean.DataBean.ChildrenCommentListBean> childrenCommentList) {
        this.children = childrenCommentList;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,  final int position) {
        holder.userName.setText(children.get(position).getUser_name());
        holder.content.setText(children.get(position).getComment_content());
        holder.date.setText(DateUtils.formatRelativeTime(children.get(position).getCreate_time()));
        // Shows the logo image until the avatar URL has loaded into the rounded image view.
        Glide.with(holder.itemView.getContext())
                .load(children.get(position).getUser_avatar())
                .placeholder(R.mipmap.logo)
                .into(holder.avatar);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_children, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        public RelativeLayout icon;
        @BindView(R.id.userName)
        public TextView userName;
        @BindView(R.id.context)
        public TextView content;
        @BindView(R.id.date)
        public TextView date;
        @BindView(R.id.layout)
        public RelativeLayout layout;
        @BindView(R.id.avatar)
        RoundedImageView avatar;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the annotated fields from this row's view; each must exist in the item layout.
            ButterKnife.bind(this,itemView);
        }
    }
}
