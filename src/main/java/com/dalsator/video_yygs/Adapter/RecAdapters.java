/*
 * Shows a plain list of named entries, one text row each. A tap hands both the row position and
 * that entry's URL to the OnClickItemListener set through setOnClickItemListener.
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

import com.dalsator.video_yygs.Bean.RecBean;
import com.dalsator.video_yygs.Interface.OnClickItemListener;
import com.dalsator.video_yygs.R;

import java.util.List;

public class RecAdapters extends RecyclerView.Adapter<RecAdapters.ViewHolder> {

    public Context context;
    public List<RecBean.ListBean> recList;
    public OnClickItemListener listener;

    public RecAdapters(Context context, List<RecBean.ListBean> recList) {
        this.recList = recList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_res2, parent, false);
        return new RecAdapters.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Only the name is shown; the entry's URL is passed on only when the row is tapped.
        holder.txt.setText(recList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the similar adapters, the second argument carries the entry's URL instead
                // of an empty string. The entry is looked up at tap time using the position
                // captured at bind.
                listener.onItemSelected(position, recList.get(position).getUrl());
            }
        });
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return recList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt)
        public TextView txt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
