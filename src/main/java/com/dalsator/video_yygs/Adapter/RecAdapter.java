/*
 * Shows a list of titled sections, each holding a three-column grid built from the entries of one
 * RecBean. A new child RecAdapters is made whenever a row binds, and it receives the list's click
 * listener at that time. Set the listener before rows bind, since rows already bound keep the old
 * one.
 */
package com.dalsator.video_yygs.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsator.video_yygs.Bean.RecBean;
import com.dalsator.video_yygs.Interface.OnClickItemListener;
import com.dalsator.video_yygs.R;

import java.util.List;

public class RecAdapter extends RecyclerView.Adapter<RecAdapter.ViewHolder>{
    public Context context;
    public List<RecBean> recBeans;
    public RecAdapter(Context context,List<RecBean> recBeans) {
        this.context=context;
        this.recBeans=recBeans;
    }
    /**
     * Copied into each child adapter when its row binds, not read again later.
     */
    public OnClickItemListener clickItemListener;
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's.
        View view= LayoutInflater.from(context).inflate(R.layout.item_res,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.title.setText(recBeans.get(position).getTitle());
        // The layout manager and child adapter are rebuilt on each bind, so a recycled holder
        // shows the new section's list.
        holder.recycler.setLayoutManager(new GridLayoutManager(context,3));
        RecAdapters adapters=new RecAdapters(context,recBeans.get(position).getList());
        holder.recycler.setAdapter(adapters);
        // Set after setAdapter, and before the child's items can be clicked.
        adapters.listener = clickItemListener;

    }

    public void setOnClickItemListener(OnClickItemListener clickItemListener){
        this.clickItemListener=clickItemListener;
    }

    @Override
    public int getItemCount() {
        return recBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.recycler)
        public RecyclerView recycler;
        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
