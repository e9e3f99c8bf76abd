/*
 * Builds cards from item_horizontal_h_list and sizes them at bind time. Each card is half the
 * screen width after a 40dp margin, and its image height keeps a 1920:900 ratio. The subtitle
 * shows vod_sub, or the trimmed actor list when vod_sub is empty. The image uses vod_pic_slide
 * when present and vod_pic otherwise. Taps and long presses go to the constructor listener, as
 * onItemIdClick with a null first argument and as onIdSelected.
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
import com.dalsator.video_yygs.Bean.HomeTowNavVideoBean;
import com.dalsator.video_yygs.Interface.OnClickIdListener;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.DensityUtil;
import com.dalsator.video_yygs.Util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Arrays;
import java.util.List;

public class HorizontalListHAdapter extends RecyclerView.Adapter<HorizontalListHAdapter.ViewHHolder> {


public Context context;
public OnClickIdListener listener;
public List<HomeTowNavVideoBean.DataBean.CategoriesBean.VideosBean> videos;
/**
 * This constructor takes the list first and the context second, unlike the other adapters.
 */
public HorizontalListHAdapter(List<HomeTowNavVideoBean.DataBean.CategoriesBean.VideosBean> videos,   Context context,OnClickIdListener listener) {
    this.videos = videos;
    this.context = context;
this.listener = listener;
}

@NonNull
@Override
public ViewHHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
View view = LayoutInflater.from(context).inflate(R.layout.item_horizontal_h_list, parent, false);
        return new ViewHHolder(view);
        }

@Override
public void onBindViewHolder(@NonNull ViewHHolder holder, int position) {
        HomeTowNavVideoBean.DataBean.CategoriesBean.VideosBean video = videos.get(position);
        holder.nameVod.setText(video.getVod_name());
        // The subtitle is set first, then overwritten with the actor list only when vod_sub is
        // empty. For example, an empty vod_sub with actors "A,B,C,D" shows "A B C".
        holder.subVid.setText(video.getVod_sub());
        if(StringUtil.isEmpty(video.getVod_sub())){
        String actor = video.getVod_actor();
        if (actor != null && actor.contains(",")) { // 检查是否包含逗号，确保至少有多个演员
        String[] actorsArray = actor.split(","); // 按逗号分割字符串成数组
        actor = String.join(" ", Arrays.copyOfRange(actorsArray, 0, Math.min(3, actorsArray.length)));
        }
        holder.subVid.setText(actor);
        }

        // The wide slide picture is preferred. The poster is used only when no slide picture is
        // present.
        if(StringUtil.isEmpty(video.getVod_pic_slide())){
        Glide.with(context).load(StringUtil.formatImageUrl(video.getVod_pic())).placeholder(R.color.gray).into(holder.image);
        }else{
        Glide.with(context).load(StringUtil.formatImageUrl(video.getVod_pic_slide())).placeholder(R.color.gray).into(holder.image);
        }



        // 获取系统显示尺寸
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The 40dp is subtracted once from the full screen width before halving. Two cards plus
        // that margin therefore add up to the screen width.
        final int itemMargin = DensityUtil.dp2px(context, 40f); // 每个 item 两侧的 margin
        // 计算 item 宽度
         int itemWidth = (screenWidth - itemMargin) / 2;




        // The row's layout params exist because onCreateViewHolder inflated it with parent. The
        // width is rewritten on every bind, so recycled holders stay sized.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        holder.itemView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        // With screenWidth 1080 and itemMargin 120, itemWidth is 480 and the height is
        // 480/1920*900 = 225. Using 2f keeps the division in float. In int arithmetic, 480/1920
        // would already be 0 and the image would collapse.
        params.height =(int) (((screenWidth - itemMargin)/2f)/1920f*900f);
        holder.image.setLayoutParams(params);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {

        // The first argument is null, followed by the id, the name and the bind-time position.
        listener.onItemIdClick(null,video.getVod_id(),video.getVod_name(),position);
        }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
@Override
public boolean onLongClick(View v) {


        // Reports the name, id and position, then consumes the long press so no tap follows it.
        listener.onIdSelected(video.getVod_name(),video.getVod_id(),position);
        // 返回 true 表示事件已处理，其他长按事件将不再触发
        return true;
        }
        });

        }

@Override
public int getItemCount() {
        return videos.size();
        }

/**
 * An inner class, so each holder keeps a reference to its adapter. It binds image, vod_name and
 * vid_sub from item_horizontal_h_list.
 */
public class ViewHHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image)
    public RoundedImageView image;
    @BindView(R.id.vod_name)
    public TextView nameVod;
    @BindView(R.id.vid_sub)
    public TextView subVid;
    public ViewHHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
}
