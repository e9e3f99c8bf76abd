/*
 * Lists video entries in a RecyclerView, mixing in ad rows. getItemViewType maps an entry of type
 * 5 to an ad row and every other entry to a normal row, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder either fills name, poster and click handling or asks the ad view to
 * load. Clicks go to the listener set through setListener.
 */
package com.dalsator.video_yygs.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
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
import com.dalsator.video_yygs.Interface.OnClickItemListener;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.View.AdListItemView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<DetailBean.ListBean> list;
    /**
     * Must be an Activity when the list holds any type-5 entry, since ad rows cast it.
     */
    public Context context;
    public OnClickItemListener listener;
    public ClassAdapter(Context context, List<DetailBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }
    public void setListener(OnClickItemListener listener) {
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
       // Only 5 and 1 are returned; for example, an entry of type 3 becomes a normal row.
       if(list.get(position).getType() == 5){
            return 5;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder h =(ViewHolder) holder;
            h.name.setText(list.get(position).getVod_name());
            // The shape drawable fills the poster slot both while loading and if the load fails.
            Glide.with(context).load(list.get(position).getVod_pic()).error(R.drawable.shape).placeholder(R.drawable.shape).into(h.icon);
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time; listener must be set before the
                    // first tap or this throws.
                    listener.onItemSelected(position,list.get(position).getVod_name());
                }
            });
            Log.e("TAG", "onBindViewHolder: " + context.getResources().getDisplayMetrics().widthPixels);
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder h = (AdViewHolder) holder;
            // Runs on every bind of an ad row, including when a scrolled-off row is bound again.
            h.ad.requestAd((Activity) context);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1, here always 5, gets the ad layout.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.home_rec_items, parent, false);
            return new ViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_ad, parent, false);
            return new AdViewHolder(itemView);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.icon)
        RoundedImageView icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ad)
        AdListItemView ad;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
