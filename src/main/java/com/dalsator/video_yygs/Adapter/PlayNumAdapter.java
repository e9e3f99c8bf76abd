/*
 * Shows one numbered button per episode of the current source, marks the selected one, and shows a
 * download icon for episodes already saved locally. The download check builds a key from the
 * PlayerFragment's video and current source index, so setPlayerFragment must be called before the
 * first bind. Tapping a button reports its row position to the OnClickItemListener.
 */
package com.dalsator.video_yygs.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsator.video_yygs.Activity.PlayerFragment;
import com.dalsator.video_yygs.Bean.EpisodeBean;
import com.dalsator.video_yygs.Interface.OnClickItemListener;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.DownloadFileUtil;
import com.dalsator.video_yygs.Util.StringUtil;

import java.util.List;

public class PlayNumAdapter extends RecyclerView.Adapter<PlayNumAdapter.ViewHolder> {

    public Context context;
    public List<EpisodeBean.GatherListBean> episodeList;
    public OnClickItemListener listener;
    public PlayerFragment playerFragment;

    public PlayNumAdapter(Context context, List<EpisodeBean.GatherListBean> episodeList) {
        this.context = context;
        this.episodeList = episodeList;
    }

    @NonNull
    @Override
    public PlayNumAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_num_play, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Key under which a downloaded episode is stored locally
        String dowId = playerFragment.vodList.getVod_id() + "@" + playerFragment.episodeList.get(playerFragment.source).getClassTitle() + "@" + playerFragment.vodList.getVod_name() + "@" + episodeList.get(position).getNum() + "@" + playerFragment.vodList.getCjUrl() + "@" + position;
        String path = DownloadFileUtil.getLocalPath(context, dowId);
        Log.e("dowId", dowId + " -- " + " " + path);
        // The icon shows only when a local path exists for this key; an empty path hides it with
        // GONE, so it takes no space.
        if (StringUtil.isEmpty(path)) {
            holder.dow.setVisibility(View.GONE);
        } else {
            holder.dow.setVisibility(View.VISIBLE);
        }
        holder.num.setText(episodeList.get(position).getNum() + "");
        // The selected state comes from the bean's isIsclick flag, which lets the item layout
        // highlight the current episode.
        holder.itemView.setSelected(episodeList.get(position).isIsclick());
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

    public void setPlayerFragment(PlayerFragment playerFragment) {
        this.playerFragment = playerFragment;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.num)
        TextView num;

        @BindView(R.id.dow)
        ImageView dow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
