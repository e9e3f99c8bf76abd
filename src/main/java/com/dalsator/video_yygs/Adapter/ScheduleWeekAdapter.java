/*
 * Shows a row of weekday tabs from the schedule data and tracks the highlighted tab in
 * selectedPosition, which starts at the first tab. Tapping a tab moves the selection, redraws all
 * tabs, and then tells the OnItemViewClickListener which position was chosen.
 */
package com.dalsator.video_yygs.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsator.video_yygs.Bean.HomeTowNavVideoBean;
import com.dalsator.video_yygs.Interface.OnItemViewClickListener;
import com.dalsator.video_yygs.R;

import java.util.List;

public class ScheduleWeekAdapter extends RecyclerView.Adapter<ScheduleWeekAdapter.ScheduleWeekViewHolder> {

    public Context context;
    public List<HomeTowNavVideoBean.DataBean.CategoriesBean.VideosDateBean> weekList;
    public OnItemViewClickListener listener;
    /**
     * Index of the highlighted tab; it is 0 at start, so the first tab is highlighted before any
     * tap.
     */
    public int selectedPosition = 0;

    public ScheduleWeekAdapter(List<HomeTowNavVideoBean.DataBean.CategoriesBean.VideosDateBean> weekList, Context context) {
        this.weekList = weekList;
        this.context = context;
    }

    @NonNull
    @Override
    public ScheduleWeekViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_schedule_week, parent, false);
        return new ScheduleWeekViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleWeekViewHolder holder, final int position) {
        holder.week.setText(weekList.get(position).getWeek());
        // Each bind either sets or clears the selected state, so a recycled view does not keep an
        // old highlight.
        holder.week.setSelected(selectedPosition == position);
        // The click listener sits on the week text view, so that text view is what gets passed on
        // to the listener.
        holder.week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                // A full refresh rebinds every tab so the previous one loses its highlight;
                // selectedPosition is updated first so those rebinds use the new value.
                notifyDataSetChanged();
                // Receives the tapped view and its position; the listener must be set before any
                // tap.
                listener.onItemViewClick(view, position);
            }
        });
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return weekList.size();
    }

    public static class ScheduleWeekViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.week)
        public AppCompatTextView week;

        public ScheduleWeekViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
