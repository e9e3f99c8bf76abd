/*
 * Fills a RecyclerView with video rows built from item_new_video, showing each entry's name,
 * cover, at most three actors and remarks through ButterKnife-bound views. The adapter keeps the
 * list it is given and reads it on every bind and count. Row taps go to a listener that is set
 * later through setListener. The listener receives the video id and name, and only when one has
 * been set.
 */
package com.dalsator.video_yygs.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalsator.video_yygs.Bean.HomeTowNavVideoBean;
import com.dalsator.video_yygs.Interface.OnClickItemListener;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Arrays;
import java.util.List;

public class HomeAdapters extends RecyclerView.Adapter<HomeAdapters.ViewHolder> {

    public Context context;
    /**
     * The adapter keeps the caller's list reference and reads it directly, so later changes to
     * that list appear only after the caller notifies the adapter.
     */
    public List<HomeTowNavVideoBean.DataBean.CategoriesBean.VideosBean> videos;

    /**
     * Optional. While this is null, row taps do nothing.
     */
    public OnClickItemListener listener;

    public HomeAdapters(Context context, List<HomeTowNavVideoBean.DataBean.CategoriesBean.VideosBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeAdapters.ViewHolder holder, int position) {
        HomeTowNavVideoBean.DataBean.CategoriesBean.VideosBean video = videos.get(position);
        holder.name.setText(video.getVod_name());
        Glide.with(context).load(StringUtil.formatImageUrl(video.getVod_pic())).placeholder(R.drawable.shape).into(holder.icon);
        String actor = video.getVod_actor();
        // Only comma-separated values are trimmed. For example, "A,B,C,D" splits into four names
        // and copyOfRange keeps indexes 0 to 2, giving "A B C". "A,B" becomes "A B". A value
        // without a comma is shown unchanged.
        if (actor.contains(",")) { // 检查是否包含逗号，确保至少有多个演员
            String[] actorsArray = actor.split(","); // 按逗号分割字符串成数组
            actor = String.join(" ", Arrays.copyOfRange(actorsArray, 0, Math.min(3, actorsArray.length)));
        }
        holder.actorVod.setText(actor);
        holder.remarksVod.setText(video.getVod_remarks());
        // The field is read when the tap happens, not when the row is bound, so a listener set
        // after binding still receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(video.getVod_id(),video.getVod_name());
                }
            }
        });
    }

    @NonNull
    @Override
    public HomeAdapters.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the row itself, but the row still gets
        // layout params from parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_video, parent, false);
        return new HomeAdapters.ViewHolder(view);
    }

    public void setListener(OnClickItemListener listener) {
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        public RoundedImageView icon;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.vod_actor)
        public TextView actorVod;
        @BindView(R.id.vod_remarks)
        public TextView remarksVod;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the four @BindView fields from itemView. They stay null until this call runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
