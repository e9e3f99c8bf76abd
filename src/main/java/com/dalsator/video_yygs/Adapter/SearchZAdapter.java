/*
 * Shows a single-choice set of text buttons, one per search category entry, with the selected
 * state kept in each entry's isSelected flag. A tap reports the position to the
 * OnClickItemListener. It then marks only the tapped entry as selected and rebinds the whole list,
 * so every button reflects the new choice. The listener must be set before any tap, because it is
 * called without a null check.
 */
package com.dalsator.video_yygs.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsator.video_yygs.Bean.InfoBean;
import com.dalsator.video_yygs.Interface.OnClickItemListener;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.EmojiUtils;

import java.util.List;

public class SearchZAdapter extends RecyclerView.Adapter<SearchZAdapter.ViewHolder> {
    public List<InfoBean.DataBean.SearchDataListBean> items;
    public OnClickItemListener clickListener;
    public RecyclerView recyclerView;
    public Context context;

    public SearchZAdapter(List<InfoBean.DataBean.SearchDataListBean> items, Context context, RecyclerView recyclerView) {
        this.items = items;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_z_search, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The position captured in the click handler stays current because every tap rebinds all rows.
     */
    @Override
    public void onBindViewHolder(@NonNull SearchZAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The state is reset before the entry's flag is applied, so a recycled button never keeps
        // the previous row's selection.
        holder.btn.setSelected(false);
        // Emoji codes in the name are converted by EmojiUtils before display.
        holder.btn.setText(EmojiUtils.replaceEmojiCodes(items.get(position).getName()));
        holder.btn.setSelected(items.get(position).isSelected());
        // The listener runs before the flags change, so inside onItemSelected the entries still
        // hold the previous selection. It receives an empty string as its second argument.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //                点击改变选中状态
                clickListener.onItemSelected(position, "");
                // Sets only the tapped index to true and clears all others. For example, tapping
                // position 2 of four entries leaves only index 2 selected.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setSelected(i == position);
                }
                // 通知适配器数据发生了变化，刷新列表
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(OnClickItemListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn)
        TextView btn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
