/*
 * Shows watch-history entries as item_history rows, mixed with ad rows: an entry whose type is 5
 * becomes view type 5 with an item_ad row, and every other entry becomes view type 1. Ad rows only
 * ask their AdListItemView to request an ad, passing the context cast to Activity. Other rows show
 * name, class title with episode number, formatted progress and a Glide icon. A tap sends the
 * position and URL to clickListener, and a long press sends the position and video id to
 * longClickListener. Both are called without null checks, so both must be set before a row is
 * touched.
 */
package com.dalsator.video_yygs.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsator.video_yygs.Bean.HistoryBean;
import com.dalsator.video_yygs.Interface.OnClickItemListener;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.StringUtil;
import com.dalsator.video_yygs.View.AdListItemView;

import java.util.List;

/** The watch history; rows of type 5 are feed ads. */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<HistoryBean> list;
    /**
     * Public with no setter here, so callers assign it directly after construction.
     */
    public OnClickItemListener clickListener;
    public OnClickItemListener longClickListener;

    public HistoryAdapter(Context context, List<HistoryBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setLongClickListener(OnClickItemListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 5 collapses to 1, so onCreateViewHolder only ever sees these two
        // values.
        return list.get(position).getType() == 5 ? 5 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 5) {
            return new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ad, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Dispatch goes by holder class. Ad rows read nothing from their list entry, and the cast
        // needs context to be an Activity or binding throws.
        if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).ad.requestAd((Activity) context);
            return;
        }
        ViewHolder h = (ViewHolder) holder;
        HistoryBean bean = list.get(position);
        h.name.setText(bean.getName());
        // Example: class title "TV" with num 3 renders as "TV 第3集".
        h.remarks.setText(bean.getClassTitle() + " 第" + bean.getNum() + "集");
        h.time.setText("播放至:" + StringUtil.formatTime(bean.getProgress()));
        Glide.with(context).load(bean.getIcon()).error(R.drawable.shape).placeholder(R.drawable.shape).into(h.icon);
        // The position is captured at bind time, so it can be stale if the list changes without a
        // rebind.
        h.itemView.setOnClickListener(v -> clickListener.onItemSelected(position, bean.getUrl()));
        h.itemView.setOnLongClickListener(v -> {
            // Concatenating with "" turns the numeric id into text, e.g. 42 becomes "42", to fit
            // the listener's string argument.
            longClickListener.onItemSelected(position, bean.getVideoId() + "");
            return true;
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView remarks;
        TextView time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            remarks = itemView.findViewById(R.id.vod_remarks);
            time = itemView.findViewById(R.id.time);
        }
    }

    /**
     * Holds only the ad view; it has no text or image fields, because ad rows skip the normal
     * binding.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        AdListItemView ad;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            ad = itemView.findViewById(R.id.ad);
        }
    }
}
