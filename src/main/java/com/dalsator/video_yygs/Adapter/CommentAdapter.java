/*
 * Shows top-level comments in a RecyclerView, each with author, avatar, relative time, text, the
 * comment_reply value and a preview of one reply. onBindViewHolder fills the row from the list
 * entry at its position and hides the preview block when the entry has no reply text. Taps on the
 * row body or the comment area both go to the listener with the tapped view and position, so the
 * listener tells them apart by view.
 */
package com.dalsator.video_yygs.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalsator.video_yygs.Bean.CommentBean;
import com.dalsator.video_yygs.Interface.OnItemViewClickListener;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.DateUtils;
import com.dalsator.video_yygs.Util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    /**
     * Read directly at bind time, not copied; the row count follows its size.
     */
    public List<CommentBean.DataBean> list;
    public OnItemViewClickListener listener;
    public CommentAdapter(List<CommentBean.DataBean> list) {
        this.list = list;
    }

    public void setListener(OnItemViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.date.setText(DateUtils.formatRelativeTime(list.get(position).getCreate_time()));
        holder.userName.setText(list.get(position).getUser_name());
        holder.content.setText(list.get(position).getComment_content());
        // A full-width colon follows the reply author's name; a null name shows as the word null.
        holder.userNameChild.setText(list.get(position).getChild_user_name() + "：");
        holder.commentContentChild.setText(list.get(position).getChild_comment_content());
        // The empty-string concatenation makes this a CharSequence, so whatever getComment_reply
        // returns is shown as its text; a null becomes the word null.
        holder.commentReply.setText(list.get(position).getComment_reply() + "");
        Glide.with(holder.itemView.getContext())
                .load(list.get(position).getUser_avatar())
                .placeholder(R.mipmap.logo)
                .into(holder.avatar);
        // The preview block is shown only when StringUtil reports the reply text as non-empty, so
        // a comment without replies shows no empty author line.
        if (!StringUtil.isEmpty(list.get(position).getChild_comment_content()))
            holder.listContent.setVisibility(View.VISIBLE);
        else
            holder.listContent.setVisibility(View.GONE);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must be set before the first tap; position is the one captured when
                // this row was bound.
                listener.onItemViewClick(v,position);
            }
        });
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemViewClick(v,position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return list.size();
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
        @BindView(R.id.child_user_name)
        public TextView userNameChild;
        @BindView(R.id.child_comment_content)
        public TextView commentContentChild;
        @BindView(R.id.content_list)
        public LinearLayout listContent;
        @BindView(R.id.comment_reply)
        TextView commentReply;
        @BindView(R.id.comment)
        public LinearLayout comment;
        @BindView(R.id.layout)
        public RelativeLayout layout;
        @BindView(R.id.avatar)
        RoundedImageView avatar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
