/*
 * Binds category videos into horizontal list items from item_horizontal_h_list, each with a name,
 * a subtitle and an image. When vod_sub is empty, the subtitle falls back to up to three actors.
 * The image falls back to vod_pic when there is no slide image. The image height is recomputed
 * from the screen width on every bind, while the item width is left to the layout. Taps and long
 * presses go to the constructor's listener with the video's id, name and position.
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

public class VerticalHAdapter extends RecyclerView.Adapter<VerticalHAdapter.ViewHolder> {
    public List<HomeTowNavVideoBean.DataBean.CategoriesBean.VideosBean> items;
    public OnClickIdListener clickListener;
    public Context context;

    public VerticalHAdapter(List<HomeTowNavVideoBean.DataBean.CategoriesBean.VideosBean> items, Context context, OnClickIdListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
        this.context = context;
    }

    @NonNull
    @Override
    public VerticalHAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_horizontal_h_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VerticalHAdapter.ViewHolder holder, int position) {
        HomeTowNavVideoBean.DataBean.CategoriesBean.VideosBean videosBean = items.get(position);
        holder.nameVod.setText(videosBean.getVod_name());
        holder.subVid.setText(videosBean.getVod_sub());
        if (StringUtil.isEmpty(videosBean.getVod_sub())) {
            String actor = videosBean.getVod_actor();
            // A null actor skips the split and is passed to setText as is. Otherwise "A,B,C,D"
            // becomes "A B C", with at most three names joined by spaces.
            if (actor != null && actor.contains(",")) {
                String[] arr = actor.split(",");
                int len = Math.min(3, arr.length);
                String[] sub = Arrays.copyOfRange(arr, 0, len);
                actor = String.join(" ", sub);
            }
            holder.subVid.setText(actor);
        }
        // The slide image is preferred and vod_pic is the fallback. Both loads show a gray
        // placeholder until the image arrives.
        if (StringUtil.isEmpty(videosBean.getVod_pic_slide())) {
            Glide.with(context).load(StringUtil.formatImageUrl(videosBean.getVod_pic()))
                    .placeholder(R.color.gray)
                    .into(holder.image);
        } else {
            Glide.with(context).load(StringUtil.formatImageUrl(videosBean.getVod_pic_slide()))
                    .placeholder(R.color.gray)
                    .into(holder.image);
        }

        //获取屏幕宽度
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // Only the image height is changed here, and no margin is subtracted from the screen width
        // first.
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        // For example, a 1080px screen gives 540. Then 540 / 1920 * 900 = 253.125, which is
        // truncated to 253px.
        float requestedWidth = (float) screenWidth / 2; // 假设与宽度一半相同
        float requestedHeight = requestedWidth; // 如果需要保持1920x900的比例
        // 计算拉伸后的高度，保持比例
        int stretchedHeight = (int) ((requestedHeight / 1920) * 900);
        // 设置 ImageView 的高度
        params.height = stretchedHeight;
        // 应用新的参数到 ImageView
        holder.image.setLayoutParams(params);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives null instead of the clicked view, so it must not rely on
                // that argument.
                clickListener.onItemIdClick(null, videosBean.getVod_id(), videosBean.getVod_name(), position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clickListener.onIdSelected(videosBean.getVod_name(), videosBean.getVod_id(), position);
                // Returning true consumes the long press, so no tap follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // items must be non-null, because there is no empty fallback.
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        public RoundedImageView image;
        @BindView(R.id.vod_name)
        public TextView nameVod;
        @BindView(R.id.vid_sub)
        public TextView subVid;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
