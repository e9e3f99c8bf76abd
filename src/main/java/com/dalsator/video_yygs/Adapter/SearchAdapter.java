/*
 * Displays hot-list subjects as rows from home_rec_items, each with a title, a cover image and a
 * rating. ButterKnife looks up the row's views in the holder. Taps and long presses go to an
 * optional OnClickIdListener. These entries carry no numeric id, so the listener always receives 0
 * as the id, together with the title and the position.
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

import com.bumptech.glide.Glide;
import com.dalsator.video_yygs.Bean.HotBean;
import com.dalsator.video_yygs.Interface.OnClickIdListener;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    public List<HotBean.SubjectsBean> items;
    public OnClickIdListener clickListener;
    public Context context;

    public SearchAdapter(Context context, List<HotBean.SubjectsBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_rec_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchAdapter.ViewHolder holder, int position) {
        holder.name.setText(items.get(position).getTitle());
        // The cover value is handed to Glide exactly as the bean returns it.
        Glide.with(context).load(items.get(position).getCover()).into(holder.icon);
        holder.grade.setText(items.get(position).getRate());
        // An empty rating overwrites the first setText with "0", so the grade field is never
        // blank.
        if (StringUtil.isEmpty(items.get(position).getRate())) {
            holder.grade.setText("0");
        }
        //单击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional here, and a tap is ignored when none is set.
                if (clickListener != null) {
                    clickListener.onItemIdClick(view, 0, items.get(position).getTitle(), position);
                }
            }
        });
        //长按
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null) {
                    clickListener.onIdSelected(items.get(position).getTitle(), 0, position);
                }
                // Returns true even when no listener is set, so the long press is always consumed.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // items must be non-null, because there is no empty fallback.
        return items.size();
    }

    public void setClickListener(OnClickIdListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * ButterKnife.bind fills icon, name and grade by id from the inflated row, so home_rec_items
     * must contain all three ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        RoundedImageView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.grade)
        TextView grade;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
