/*
 * Shows a list of recommended videos, with an optional header view at adapter position 0.
 * getItemViewType, getItemCount and onBindViewHolder all check whether headerView is non-null to
 * decide if the data indices are shifted by one, so setHeaderView is how the header gets added.
 * Each video row loads a poster with a Glide crossfade and shows the name, up to three actors and
 * the remarks. Clicks and long clicks go through static dispatch helpers into the handle methods,
 * which call the OnClickIdListener when one is set.
 */
package com.dalsator.video_yygs.Adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.dalsator.video_yygs.Bean.NewVideoListBean;
import com.dalsator.video_yygs.Interface.OnClickIdListener;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Arrays;
import java.util.List;

public class NewVodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_VOD = 1;

    public final List<NewVideoListBean.DataBean.RecommendListBean> vodList;
    public final Context context;
    /**
     * Used for every poster load: a 300 ms crossfade with cross-fading enabled, so the gray
     * placeholder fades out while the image fades in.
     */
    public final DrawableCrossFadeFactory fadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
    /**
     * Null means there is no header; when set, it is row 0 and every video sits one position
     * later.
     */
    public View headerView;
    public OnClickIdListener onClickIdListener;

    public NewVodAdapter(List<NewVideoListBean.DataBean.RecommendListBean> vodList, Context context) {
        this.vodList = vodList;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        }
        return TYPE_VOD;
    }

    public boolean isHeaderPosition(int position) {
        return headerView != null && position == 0;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Tells RecyclerView that a row appeared at 0, which matches getItemCount now returning
        // the list size plus one.
        notifyItemInserted(0);
    }

    public void setOnClickIdListener(OnClickIdListener onClickIdListener) {
        this.onClickIdListener = onClickIdListener;
    }

    @Override
    public int getItemCount() {
        // Example: 10 videos with a header give 11 rows; without a header they give 10.
        return headerView == null ? vodList.size() : vodList.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        if (getItemViewType(position) == TYPE_VOD) {
            // Item height is one and a half times a third of the screen width
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // The division is done in integers before the float multiply. A 1080 px wide screen
            // gives 360 * 1.5 = 540; a 1000 px screen gives 333 * 1.5 = 499.5, which is truncated
            // to 499.
            layoutParams.height = (int) ((context.getResources().getDisplayMetrics().widthPixels / 3) * 1.5f);
            holder.itemView.setLayoutParams(layoutParams);
        }

        // The header occupies the first adapter position
        if (headerView != null) {
            // Turns the adapter position into a list index; for example, row 1 becomes vodList
            // index 0.
            position--;
        }

        NewVideoListBean.DataBean.RecommendListBean voditem = vodList.get(position);

        // The cast holds because header rows returned earlier, and every other row was created as
        // a VodViewHolder.
        VodViewHolder voditemview = (VodViewHolder) holder;

        voditemview.name.setText(voditem.getVod_name());

        Glide.with(context).load(StringUtil.formatImageUrl(voditem.getVod_pic()))
                .transition(DrawableTransitionOptions.with(fadeFactory))
                .placeholder(new ColorDrawable(ContextCompat.getColor(context, R.color.gray)))
                .into(voditemview.icon);

        // Show at most the first three actors
        String actor = voditem.getVod_actor();
        if (actor != null && actor.contains(",")) {
            String[] actors = actor.split(",");
            int maxCount = Math.min(3, actors.length);
            // Example: "A,B,C,D" is shown as "A B C" and "A,B" as "A B". Text without a comma, or
            // null, takes the else branch unchanged.
            voditemview.actorVod.setText(String.join(" ", Arrays.copyOfRange(actors, 0, maxCount)));
        } else {
            voditemview.actorVod.setText(actor);
        }
        voditemview.remarksVod.setText(voditem.getVod_remarks());

        // The lambdas need an effectively final copy because position was reassigned above, so
        // listeners receive the list index rather than the adapter position.
        int finalPosition = position;
        voditemview.itemView.setOnClickListener(view -> dispatchClick(this, voditem, finalPosition, view));

        voditemview.itemView.setOnLongClickListener(view -> dispatchLongClick(this, voditem, finalPosition, view));
    }

    /**
     * Always returns true, so the long press is consumed whether or not a listener is set.
     */
    public static boolean dispatchLongClick(NewVodAdapter adapter, NewVideoListBean.DataBean.RecommendListBean voditem, int position, View view) {
        adapter.handleLongClick(voditem, position, view);
        return true;
    }

    /**
     * Reports the name first, then the id and the list index, through onIdSelected; does nothing
     * when no listener is set.
     */
    public final boolean handleLongClick(NewVideoListBean.DataBean.RecommendListBean voditem, int position, View view) {
        if (onClickIdListener != null) {
            onClickIdListener.onIdSelected(voditem.getVod_name(), voditem.getVod_id(), position);
        }
        return true;
    }

    public static void dispatchClick(NewVodAdapter adapter, NewVideoListBean.DataBean.RecommendListBean voditem, int position, View view) {
        adapter.handleClick(voditem, position, view);
    }

    public final void handleClick(NewVideoListBean.DataBean.RecommendListBean voditem, int position, View view) {
        // Reads the field once into a local, so the null check and the call use the same listener.
        OnClickIdListener listener = onClickIdListener;
        if (listener != null) {
            listener.onItemIdClick(view, voditem.getVod_id(), voditem.getVod_name(), position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Every header row reuses the single headerView instance passed to setHeaderView.
            return new HeaderViewHolder(headerView, 0);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_new_video, parent, false);
            return new VodViewHolder(view);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public HeaderViewHolder(View itemView, int viewType) {
            super(itemView);
        }
    }

    public static class VodViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        RoundedImageView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.vod_remarks)
        TextView remarksVod;
        @BindView(R.id.vod_actor)
        TextView actorVod;

        public VodViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
