/*
 * Feeds a list of video entries into a banner carousel, inflating one image-and-title page per
 * entry and binding each entry's picture, name and subtitle. Taps and long presses on the picture
 * go to the OnClickIdListener given at construction, along with the entry's id, its name and its
 * banner position.
 */
package com.dalsator.video_yygs.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsator.video_yygs.Bean.HomeTowNavVideoBean;
import com.dalsator.video_yygs.Interface.OnClickIdListener;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.StringUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class VideoBannerAdapter extends BannerAdapter<HomeTowNavVideoBean.DataBean.CategoriesBean.VideosBean, VideoBannerAdapter.VideoBannerViewHolder> {
    public Context context;
    public OnClickIdListener itemClickListener;
    /**
     * The list is handed to BannerAdapter as its data. The stored context is what Glide loads
     * against. Inflation uses the parent view's context instead.
     */
    public VideoBannerAdapter(List<HomeTowNavVideoBean.DataBean.CategoriesBean.VideosBean> list, Context context, OnClickIdListener listener) {
        super(list);
        this.context = context;
        this.itemClickListener = listener;
    }

    // 创建ViewHolder
    @Override
    public VideoBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The page is inflated with attachToRoot false because the banner's RecyclerView attaches
        // it itself.
        return new VideoBannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title, parent, false));
    }


    @Override
    public void onBindView(VideoBannerViewHolder holder, HomeTowNavVideoBean.DataBean.CategoriesBean.VideosBean data, int position, int size) {
        // The slide image is preferred, and the regular poster is used when the slide URL is
        // empty. Both pass through formatImageUrl before loading.
        if (StringUtil.isEmpty(data.getVod_pic_slide())) {
            Glide.with(context).load(StringUtil.formatImageUrl(data.getVod_pic())).into(holder.imageView);
        }else {
            Glide.with(context).load(StringUtil.formatImageUrl(data.getVod_pic_slide())).into(holder.imageView);
        }
        holder.titleView.setText(data.getVod_name());
        holder.subTitleView.setText(data.getVod_sub());

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap passes null as the first argument, followed by the video id, the name and
                // the position the banner reports for this page.
                itemClickListener.onItemIdClick(null,data.getVod_id(), data.getVod_name(), position);
            }
        });
        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so releasing the finger afterwards does
                // not also trigger the tap listener.
                itemClickListener.onIdSelected(data.getVod_name(), data.getVod_id(), position);
                return true;
            }
        });
    }
    /**
     * The three views are looked up once per inflated page, so each bind only sets values and does
     * not search the layout again.
     */
    public class VideoBannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView subTitleView;

        public VideoBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.bannerTitle);
            subTitleView = itemView.findViewById(R.id.vod_sub);
        }
    }
}
