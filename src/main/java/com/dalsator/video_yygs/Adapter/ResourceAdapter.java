/*
 * Lists the play sources of a video, one row per EpisodeBean, showing the source's display name,
 * its episode total and a selected state. The name is the class title, replaced by the matching
 * player name when the InitModel player list is loaded and has that code. Tapping a row reports
 * its position to the OnClickItemListener.
 */
package com.dalsator.video_yygs.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsator.video_yygs.Bean.EpisodeBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.Interface.OnClickItemListener;
import com.dalsator.video_yygs.R;

import java.util.List;

public class ResourceAdapter extends RecyclerView.Adapter<ResourceAdapter.ViewHolder> {

    public Context context;
    public List<EpisodeBean> episodeList;
    public OnClickItemListener listener;

    public ResourceAdapter(Context context, List<EpisodeBean> episodeList) {
        this.context = context;
        this.episodeList = episodeList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_resource, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.pt.setText(episodeList.get(position).getClassTitle());

        // Replace the player code with its display name when one is configured
        if (InitModel.getInstance().getInfoData() != null && InitModel.getInstance().getInfoData().getPlayerList() != null) {
            // Checks every entry without stopping, so if several share the code the last match
            // wins; with no match the class title stays.
            InitModel.getInstance().getInfoData().getPlayerList().forEach(playerListBean -> {
                if (playerListBean.getPlayerCode().equals(episodeList.get(position).getClassTitle())) {
                    holder.pt.setText(playerListBean.getPlayerName());
                }
            });
        }

        // Example: a source with 24 entries in its gather list shows "共24集", meaning 24 episodes
        // in total.
        holder.num.setText("共" + episodeList.get(position).getGatherList().size() + "集");
        // The highlight is applied to the inner LinearLayout from the bean's isIsclick flag, not
        // to the item view.
        holder.layout.setSelected(episodeList.get(position).isIsclick());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bind-time position and an empty string; the listener must be set
                // before a tap.
                listener.onItemSelected(position, "");
            }
        });
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return episodeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pt)
        TextView pt;
        @BindView(R.id.num)
        TextView num;
        @BindView(R.id.layout)
        LinearLayout layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
