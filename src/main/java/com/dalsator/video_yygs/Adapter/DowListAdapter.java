/*
 * Lists DowListBean names and passes each row's current position and file path to playListener on
 * a click or to longClickListener on a long click. Both listeners come in through setters and must
 * be set before the user touches a row, or the tap throws a NullPointerException.
 */
package com.dalsator.video_yygs.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsator.video_yygs.Bean.DowListBean;
import com.dalsator.video_yygs.Interface.OnClickItemListener;
import com.dalsator.video_yygs.R;

import java.util.List;

/** The local video files: a click plays one, a long click asks to delete it. */
public class DowListAdapter extends RecyclerView.Adapter<DowListAdapter.ViewHolder> {
    public Context context;
    public List<DowListBean> list;
    public OnClickItemListener playListener;
    public OnClickItemListener longClickListener;

    public DowListAdapter(Context context, List<DowListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setPlayListener(OnClickItemListener playListener) {
        this.playListener = playListener;
    }

    public void setLongClickListener(OnClickItemListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dow_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The path comes from the bean captured at bind, while the position is read at click time
        // and is -1 if the row was removed.
        DowListBean bean = list.get(position);
        holder.name.setText(bean.getName());
        holder.itemView.setOnClickListener(v -> playListener.onItemSelected(holder.getAdapterPosition(), bean.getPath()));
        holder.itemView.setOnLongClickListener(v -> {
            longClickListener.onItemSelected(holder.getAdapterPosition(), bean.getPath());
            // Returning true consumes the long press, so the normal click listener does not also
            // fire.
            return true;
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
