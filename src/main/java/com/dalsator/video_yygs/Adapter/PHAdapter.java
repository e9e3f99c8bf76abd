/*
 * Lists hot subjects using two row kinds chosen per item: a subject whose type is 5 becomes an ad
 * row, and every other subject becomes a poster row with cover, title and rating. getItemViewType
 * returns 5 or 1, onCreateViewHolder inflates item_ph for 1 and the ad layout otherwise, and
 * onBindViewHolder picks its branch by holder class. Tapping a poster row reports its position to
 * the OnClickItemListener set through setOnClickItemListener.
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
import com.dalsator.video_yygs.Bean.HotBean;
import com.dalsator.video_yygs.Interface.OnClickItemListener;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.View.AdListItemView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class PHAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<HotBean.SubjectsBean> dataList = new ArrayList<>();
    public Context context;
    public OnClickItemListener listener;

    public PHAdapter(List<HotBean.SubjectsBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There are only two view types: 5 for ad entries and 1 for everything else.
        return dataList.get(position).getType() == 5 ? 5 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            Glide.with(context)
                    .load(dataList.get(position).getCover())
                    .into(((ViewHolder) holder).icon);
            ((ViewHolder) holder).name.setText(dataList.get(position).getTitle());
            ((ViewHolder) holder).rate.setText("评分：" + dataList.get(position).getRate());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at bind time plus an empty string; the listener
                    // must be set before a poster row is tapped.
                    listener.onItemSelected(position, "");
                }
            });
        } else if (holder instanceof AdHOlder) {
            ((AdHOlder) holder).ad.requestAd((Activity) context);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1 gets the ad layout, and here that can only be 5.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ph, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ad, parent, false);
            return new AdHOlder(view);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        RoundedImageView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.rate)
        TextView rate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class AdHOlder extends RecyclerView.ViewHolder {
        @BindView(R.id.ad)
        AdListItemView ad;

        public AdHOlder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
