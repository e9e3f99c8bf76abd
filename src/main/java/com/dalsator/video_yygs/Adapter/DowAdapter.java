/*
 * Shows one cell per DowBean with its num text and reports each click, with the holder's current
 * position, to itemClickListener.
 */
package com.dalsator.video_yygs.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsator.video_yygs.Bean.DowBean;
import com.dalsator.video_yygs.Interface.OnItemViewClickListener;
import com.dalsator.video_yygs.R;

import java.util.List;

/** The grid of episodes to download. */
public class DowAdapter extends RecyclerView.Adapter<DowAdapter.ViewHolder> {
    public List<DowBean> items;
    public Context context;
    /**
     * Not set by this class; it must be assigned before any cell is clicked, or the click throws a
     * NullPointerException.
     */
    public OnItemViewClickListener itemClickListener;

    public DowAdapter(List<DowBean> items, Context context) {
        // The list is stored by reference, so the owner must call a notify method after changing
        // it for cells to update.
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dow, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.num.setText(items.get(position).getNum());
        // The position is read at click time rather than captured at bind, so it stays right after
        // inserts or moves; it is -1 if the item was removed meanwhile.
        holder.itemView.setOnClickListener(v -> itemClickListener.onItemViewClick(v, holder.getAdapterPosition()));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView num;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            num = itemView.findViewById(R.id.num);
        }
    }
}
