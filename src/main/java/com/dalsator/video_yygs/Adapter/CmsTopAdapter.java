/*
 * Binds a ranked list of video entries to RecyclerView rows inflated from item_cms_top. Each row
 * gets its cover loaded through Glide and its name, actor and remark text filled in. The first
 * three positions show a numbered badge with its own drawable, and later rows hide it. Clicks and
 * long clicks go to the OnClickIdListener stored by setClickListener. The handlers call that
 * listener without a null check, so it must be set before any row is tapped.
 */
package com.dalsator.video_yygs.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsator.video_yygs.Bean.CmsTopBean;
import com.dalsator.video_yygs.Interface.OnClickIdListener;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CmsTopAdapter extends RecyclerView.Adapter<CmsTopAdapter.CmsTopViewHolder> {
    public OnClickIdListener clickListener;
    public List<CmsTopBean.DataBean.VideosBean> items;

    public CmsTopAdapter(List<CmsTopBean.DataBean.VideosBean> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public CmsTopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cms_top, parent, false);
        return new CmsTopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CmsTopViewHolder holder, int position) {
        // The bean is read once per bind, and both click handlers capture it, so each callback
        // reports the entry that was bound to this row.
        CmsTopBean.DataBean.VideosBean videosBean = items.get(position);
        Glide.with(holder.itemView.getContext())
                .load(StringUtil.formatImageUrl(videosBean.getVod_pic()))
                .into(holder.icon);
        holder.name.setText(videosBean.getVod_name());
        // Actors arrive comma separated and commas become slashes, so "A,B" shows as "A/B". A null
        // actor shows an empty string.
        holder.vodActor.setText(videosBean.getVod_actor() != null ? videosBean.getVod_actor().replaceAll(",", "/") : "");
        holder.vodRemarks.setText(videosBean.getVod_remarks());
        // Ranks come from the adapter position, not from any field of the bean: positions 0, 1 and
        // 2 show NO.1 to NO.3.
        if (position == 0) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setBackground(holder.itemView.getResources().getDrawable(R.drawable.no1));
            holder.badge.setText("NO.1");
        } else if (position == 1) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setText("NO.2");
            holder.badge.setBackground(holder.itemView.getResources().getDrawable(R.drawable.no2));
        } else if (position == 2) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setText("NO.3");
            holder.badge.setBackground(holder.itemView.getResources().getDrawable(R.drawable.no3));
        } else {
            // A recycled holder may still carry a badge from an earlier top-three row, so every
            // other position must hide it explicitly.
            holder.badge.setVisibility(View.GONE);
        }
        // Reports the entry's id, its name and the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemIdClick(view, videosBean.getVod_id(), videosBean.getVod_name(), position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clickListener.onIdSelected(videosBean.getVod_name(), videosBean.getVod_id(), position);
                // Returning true consumes the long press, so a plain click does not also fire when
                // the finger lifts.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    public void setClickListener(OnClickIdListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class CmsTopViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView icon;
        public TextView name;
        public TextView vodActor;
        public TextView vodRemarks;
        public TextView badge;

        public CmsTopViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            vodActor = itemView.findViewById(R.id.vod_actor);
            vodRemarks = itemView.findViewById(R.id.vod_remarks);
            badge = itemView.findViewById(R.id.top);
        }
    }
}
