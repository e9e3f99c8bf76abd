/*
 * Lists search results in two kinds of rows: video entries from item_l_search and ad slots from
 * item_ad. getItemViewType maps an entry of type 5 to view type 5 and any other entry to 1.
 * onCreateViewHolder inflates the video row for 1 and the ad row otherwise, and onBindViewHolder
 * fills whichever holder it receives. Tapping a video row passes the position and the entry to the
 * OnClickDetailItemListener set through setClickListener.
 */
package com.dalsator.video_yygs.Adapter;

import android.app.Activity;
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
import com.dalsator.video_yygs.Bean.DetailBean;
import com.dalsator.video_yygs.Interface.OnClickDetailItemListener;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.StringUtil;
import com.dalsator.video_yygs.View.AdBannerView;
import com.dalsator.video_yygs.View.AdListItemView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SearchLAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<DetailBean.ListBean> items;
    public OnClickDetailItemListener clickListener;
    public Context context;

    public SearchLAdapter(Context context, List<DetailBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // items must be non-null, because there is no empty fallback.
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        RoundedImageView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.vod_actor)
        TextView vodActor;
        @BindView(R.id.vod_remarks)
        TextView vodRemarks;
        @BindView(R.id.vod_year)
        TextView vodYear;
        @BindView(R.id.vod_type)
        TextView vodType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * ButterKnife needs both the ad and ad2 ids to be present in item_ad.
     */
    public class AdHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ad)
        AdListItemView ad;
        @BindView(R.id.ad2)
        AdBannerView ad2;

        public AdHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // For example, an entry whose getType() is 5 yields view type 5 and an ad row, while type
        // 0 or 3 yields 1 and a video row.
        if (items.get(position).getType() == 5) {
            return 5;
        } else {
            return 1;
        }
    }

    /**
     * Ad rows are cleared with removeAllViews before requestAd, so a recycled ad row starts empty
     * before its new request. That cast requires the adapter's context to be an Activity.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branching on the holder class rather than on the view type keeps binding in step with
        // whatever onCreateViewHolder built.
        if (holder instanceof ViewHolder) {
            Glide.with(context).load(StringUtil.formatImageUrl(items.get(position).getVod_pic())).into(((ViewHolder) holder).icon);
            ((ViewHolder) holder).name.setText(items.get(position).getVod_name());
            ((ViewHolder) holder).vodActor.setText(items.get(position).getVod_actor());
            ((ViewHolder) holder).vodRemarks.setText(items.get(position).getVod_remarks());
            ((ViewHolder) holder).vodYear.setText(items.get(position).getVod_year() + "," + items.get(position).getVod_lang());
            ((ViewHolder) holder).vodType.setText(items.get(position).getType_name());
            // Year and language share one field joined by a comma, so year 2020 shows as "2020,"
            // followed by the language.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is called without a null check, so setClickListener must run
                    // before rows are tapped.
                    clickListener.onItemClick(position, items.get(position));
                }
            });
        } else if (holder instanceof AdHolder) {
            ((AdHolder) holder).ad.removeAllViews();
            ((AdHolder) holder).ad.requestAd((Activity) context);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Only view type 1 gets the video layout. Any other type, including 5, falls through to
        // the ad layout.
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_l_search, parent, false);
            return new ViewHolder(view);
        }
        view = LayoutInflater.from(context).inflate(R.layout.item_ad, parent, false);
        return new AdHolder(view);
    }

    public void setClickListener(OnClickDetailItemListener clickListener) {
        this.clickListener = clickListener;
    }
}
