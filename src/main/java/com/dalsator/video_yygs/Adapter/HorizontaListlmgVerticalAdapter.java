/*
 * Renders VideosBeanX entries as item_new_video rows with a gray placeholder while covers load.
 * The actor list is trimmed to at most three names. The listener passed to the constructor is the
 * only target for both gestures. A tap calls onItemIdClick with a null first argument, the id, the
 * name and the position. A long press calls onIdSelected with the name, the id and the position,
 * then consumes the event.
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
import com.dalsator.video_yygs.Interface.OnClickIdListener;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Arrays;
import java.util.List;

public class HorizontaListlmgVerticalAdapter extends RecyclerView.Adapter<HorizontaListlmgVerticalAdapter.HorizontalListViewHolder> {
    public Context context;
    /**
     * Set only by the constructor and called directly from both gesture handlers.
     */
    public OnClickIdListener listener;
    public List<HomeTowNavVideoBean.DataBean.CategoriesBean.VideosDateBean.VideosBeanX> videos;
    public HorizontaListlmgVerticalAdapter(Context context, List<HomeTowNavVideoBean.DataBean.CategoriesBean.VideosDateBean.VideosBeanX> videos, OnClickIdListener listener) {
        this.context = context;
        this.listener = listener;

        this.videos = videos;
    }

    @NonNull
    @Override
    public HorizontalListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_video, parent, false);
        return new HorizontalListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalListViewHolder holder, int position) {
        HomeTowNavVideoBean.DataBean.CategoriesBean.VideosDateBean.VideosBeanX video = videos.get(position);
        holder.name.setText(video.getVod_name());
        // The gray color resource fills the RoundedImageView until Glide delivers the image from
        // the URL that StringUtil.formatImageUrl built.
        Glide.with(context).load(StringUtil.formatImageUrl(video.getVod_pic())).placeholder(R.color.gray).into(holder.icon);

        String actor = video.getVod_actor();
        // For example, "A,B,C,D" is shown as "A B C" because copyOfRange stops at index min(3,
        // length). A single name without a comma passes through as is.
        if (actor.contains(",")) { // 检查是否包含逗号，确保至少有多个演员
            String[] actorsArray = actor.split(","); // 按逗号分割字符串成数组
            actor = String.join(" ", Arrays.copyOfRange(actorsArray, 0, Math.min(3, actorsArray.length)));
        }
        holder.actorVod.setText(actor);
        holder.remarksVod.setText(video.getVod_remarks());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position passed here is the one captured when this row was bound. The first
                // argument is always null in this adapter.
                listener.onItemIdClick(null,video.getVod_id(),video.getVod_name(),position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {


                listener.onIdSelected(video.getVod_name(),video.getVod_id(),position);
                // 返回 true 表示事件已处理，其他长按事件将不再触发
                return true;
            }
        });
    }



    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter. It expects the item_new_video ids
     * icon, name, vod_actor and vod_remarks.
     */
    public static class HorizontalListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        public RoundedImageView icon;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.vod_actor)
        public TextView actorVod;
        @BindView(R.id.vod_remarks)
        public TextView remarksVod;
        public HorizontalListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
