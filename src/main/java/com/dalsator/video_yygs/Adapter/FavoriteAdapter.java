/*
 * Binds a caller-owned list of FavoriteItem records to item_favorite rows, showing name, remarks,
 * year, actor and a poster that Glide loads. A tap goes straight to the listener's onItemClick. A
 * long press is handed to a FavoriteLongClickListener built from this adapter and the row's item.
 * onLongClickDelete forwards an item to the listener's onDelete. The list is held by reference and
 * never copied, so the caller must notify the adapter after changing it.
 */
package com.dalsator.video_yygs.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsator.video_yygs.Bean.FavoriteItem;
import com.dalsator.video_yygs.R;

import java.util.List;

/** The favourites; a click opens one, a long click asks to delete it. */
public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {
    /**
     * One implementation receives both row actions: delete requests and plain taps.
     */
    public interface OnDeleteClickListener {
        void onDelete(FavoriteItem item);

        void onItemClick(FavoriteItem item);
    }

    /**
     * Used as the inflater context and as the scope Glide ties image loads to.
     */
    public Activity activity;
    /**
     * Its size is the row count and its order is the row order; positions index straight into it.
     */
    public List<FavoriteItem> list;
    /**
     * Called without a null check from both click paths, so it must be non-null whenever rows
     * exist.
     */
    public OnDeleteClickListener listener;

    public FavoriteAdapter(Activity activity, List<FavoriteItem> list, OnDeleteClickListener listener) {
        this.activity = activity;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_favorite, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The lambdas below capture this item, so a click reports the item the row showed when it
        // was last bound, not a fresh lookup by position.
        FavoriteItem item = list.get(position);
        holder.name.setText(item.name);
        holder.remarks.setText(item.remarks);
        holder.year.setText(item.year);
        holder.actor.setText(item.actor);
        // The same shape drawable is shown while loading and kept if the load fails, so a missing
        // or bad pic URL still leaves the row a filled icon.
        Glide.with(activity).load(item.pic).error(R.drawable.shape).placeholder(R.drawable.shape).into(holder.icon);
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
        holder.itemView.setOnLongClickListener(new FavoriteLongClickListener(this, item));
    }

    /**
     * Returning true consumes the long press, so the row's tap handler does not also fire for the
     * same gesture.
     */
    public boolean onLongClickDelete(FavoriteItem item, View v) {
        listener.onDelete(item);
        return true;
    }

    /**
     * Finds the five row views once per inflated row, so each rebind only sets text and images.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView remarks;
        TextView year;
        TextView actor;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            remarks = itemView.findViewById(R.id.vod_remarks);
            year = itemView.findViewById(R.id.vod_year);
            actor = itemView.findViewById(R.id.vod_actor);
        }
    }
}
