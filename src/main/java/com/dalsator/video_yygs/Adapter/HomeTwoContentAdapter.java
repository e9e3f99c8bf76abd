/*
 * Shows a home screen as a vertical list of category rows, each drawn in the style chosen by the
 * row's categories type. The type decides the holder and layout in onCreateViewHolder and the bind
 * method in onBindViewHolder. Each bind method sets a title, sets up a nested RecyclerView with
 * its own layout manager and child adapter, and wires an optional "more" button. The click
 * listener is handed to the child adapters while a row binds. Call setOnClickIdListener before
 * rows bind, because rows that are already bound keep the listener they were given.
 */
package com.dalsator.video_yygs.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsator.video_yygs.Bean.HomeTowNavVideoBean;
import com.dalsator.video_yygs.Interface.OnClickIdListener;
import com.dalsator.video_yygs.Interface.OnItemViewClickListener;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.View.AdBannerView;
import com.dalsator.video_yygs.View.GridSpaceDecoration;
import com.dalsator.video_yygs.View.ItemSizeDecoration;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.util.List;

public class HomeTwoContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds one entry per row. The caller's list is kept as passed, so getItemCount and every bind
     * read it directly.
     */
    public List<HomeTowNavVideoBean.DataBean.CategoriesBean> categories;
    public Context context;
    /**
     * Handed to each child adapter and to the "more" buttons when a row binds, so changing it
     * later only reaches rows bound after the change.
     */
    public OnClickIdListener clickIdListener;
    /**
     * These values are compared directly with each category's getCategoriesType(), so the data
     * must use exactly these numbers for a row to get a matching holder.
     */
    public static final int TYPE_CAROUSEL = 1;    //轮播
    public static final int TYPE_TIME_AXIS = 2;   //时间轴列表
    public static final int TYPE_SCHEDULE = 3;    //赛程
    public static final int TYPE_HORIZONTAL_H = 4;//横向列表
    public static final int TYPE_HORIZONTAL_V = 5;//横向列表
    public static final int TYPE_GRID_TWO = 6;    //网格2列
    public static final int TYPE_GRID_THREE = 7;  //网格3列
    /**
     * Ad rows are bound through an AdBannerView, which needs an Activity.
     */
    public static final int TYPE_AD = 200;  //广告
    public HomeTwoContentAdapter(List<HomeTowNavVideoBean.DataBean.CategoriesBean> categories, Context context) {
        this.categories = categories;
        this.context = context;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads the row's category before dispatch; every case except the ad row passes it on to a
        // bind method.
        HomeTowNavVideoBean.DataBean.CategoriesBean bean = categories.get(position);
        switch (getItemViewType(position)) {
            case TYPE_CAROUSEL://轮播
                bindCarousel((CarouselViewHolder) holder, bean);
                break;
            case TYPE_TIME_AXIS:
                bindTimeAxis((TimeAxisViewHolder) holder, bean);
                break;
            case TYPE_SCHEDULE://赛程
                bindSchedule((ScheduleViewHolder) holder, bean);
                break;
            case TYPE_HORIZONTAL_H:
                bindHorizontalList((HorizontalHListViewHolder) holder, bean);
                break;
            case TYPE_HORIZONTAL_V:
                bindHorizontalVerticalList((HorizontalVListViewHolder) holder, bean);
                break;
            case TYPE_GRID_THREE:
                // The grid types are created with HorizontalVListViewHolder in onCreateViewHolder,
                // so this cast and the one below must stay in step with it.
                bindGridThreeColumns((HorizontalVListViewHolder) holder, bean);
                break;
            case TYPE_GRID_TWO:
                bindGridTwoColumns((HorizontalVListViewHolder) holder, bean);
                break;
            case TYPE_AD:
                ((AdHOlder) holder).ad.loadBanner((Activity) context);
                break;
            // A type not listed gets a carousel holder from onCreateViewHolder, but nothing is
            // bound to it here.
            default:

                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while the bind methods use the adapter's stored
        // context.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_CAROUSEL:
                return new CarouselViewHolder(inflater.inflate(R.layout.item_carousel, parent, false));
            case TYPE_TIME_AXIS:
                return new TimeAxisViewHolder(inflater.inflate(R.layout.item_time_axis_list, parent, false));

            case TYPE_SCHEDULE:
                return new ScheduleViewHolder(inflater.inflate(R.layout.item_schedule, parent, false));
            case TYPE_HORIZONTAL_H:
                // Horizontal, vertical and grid rows all inflate the same title, "more" and list
                // layout; only the holder class and the bind step differ.
                return new HorizontalHListViewHolder(inflater.inflate(R.layout.item_time_axis_list, parent, false));
            case TYPE_HORIZONTAL_V:
                return new HorizontalVListViewHolder(inflater.inflate(R.layout.item_time_axis_list, parent, false));
            case TYPE_GRID_TWO:
                return new HorizontalVListViewHolder(inflater.inflate(R.layout.item_time_axis_list, parent, false));
            case TYPE_GRID_THREE:
                return new HorizontalVListViewHolder(inflater.inflate(R.layout.item_time_axis_list, parent, false));
            case TYPE_AD:
                return new AdHOlder(inflater.inflate(R.layout.item_ad, parent, false));
            // An unknown type falls back to the carousel layout, so creating the holder never
            // fails.
            default:
                return new CarouselViewHolder(inflater.inflate(R.layout.item_carousel, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the data, so RecyclerView recycles holders only between
        // rows with the same categories type.
        return categories.get(position).getCategoriesType();

    }

    /**
     * 轮播
     */
    public final void bindCarousel(CarouselViewHolder holder, HomeTowNavVideoBean.DataBean.CategoriesBean bean) {
        List<HomeTowNavVideoBean.DataBean.CategoriesBean.VideosBean> banners = bean.getVideos();
        Banner banner = holder.banner;
        // Posting defers the resize until after layout, since getWidth() returns 0 before the
        // banner has been measured.
        banner.post(new Runnable() {
            @Override
            public void run() {
                int layout_width = banner.getWidth();
                float designWidth = 1280.0f;
                // Keeps a 1280 by 820 aspect ratio: a 640 px wide banner gives scale 0.5 and
                // height (int)(820 * 0.5) = 410.
                float scale = layout_width / designWidth;
                int scaleHeight = (int) (820 * scale);
                // Assumes the banner's parent is a RelativeLayout, otherwise this cast throws.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
                params.height = scaleHeight;
                banner.setLayoutParams(params);
            }
        });

        // A fresh adapter is built on every bind, so a recycled carousel holder shows the new
        // row's videos.
        VideoBannerAdapter bannerAdapter = new VideoBannerAdapter(banners, context, clickIdListener);
        banner.setPageTransformer(new AlphaPageTransformer());
        // The adapter's context must also be a LifecycleOwner for addBannerLifecycleObserver.
        banner
                .setAdapter(bannerAdapter)
                .addBannerLifecycleObserver((LifecycleOwner) context)
                .setIndicator(new CircleIndicator(context));
        // All three callbacks are empty, so page changes have no effect here.
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 横向列表
     */
    public final void bindHorizontalVerticalList(HorizontalVListViewHolder holder, HomeTowNavVideoBean.DataBean.CategoriesBean bean) {
        holder.vodTitle.setText(bean.getName());
        // The layout manager is replaced on every bind, so a recycled holder previously used for
        // another type is reset.
        holder.recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Added once per holder: a rebound holder already has it.
        if (holder.recycler.getItemDecorationCount() == 0) holder.recycler.addItemDecoration(new ItemSizeDecoration(context, 30, false));
        HorizontaVerticalAdapter horizontaVerticalAdapter = new HorizontaVerticalAdapter(context, bean.getVideos(), clickIdListener);
        holder.recycler.setAdapter(horizontaVerticalAdapter);
        // Reports id 0, an empty string and this row's adapter position, read at click time, so
        // the position is still correct if rows move after binding.
        holder.more.setOnClickListener(view -> {
            clickIdListener.onItemIdClick(view, 0, "", holder.getBindingAdapterPosition());
        });
        // Visibility is reset first because a recycled holder may still have "more" hidden from a
        // previous row.
        holder.more.setVisibility(View.VISIBLE);
        if (bean.getCategoriesName() != null) {
            // Categories whose name contains "人气" show no "more" button; a null name keeps it
            // visible.
            if (bean.getCategoriesName().contains("人气")) {
                holder.more.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 横向列表
     */
    public final void bindHorizontalList(HorizontalHListViewHolder holder, HomeTowNavVideoBean.DataBean.CategoriesBean bean) {
        // Unlike the vertical variant, no ItemSizeDecoration is added to this list.
        holder.vodTitle.setText(bean.getName());
        holder.recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        HorizontalListHAdapter horizontalListHAdapter = new HorizontalListHAdapter(bean.getVideos(), context, clickIdListener);

        holder.recycler.setAdapter(horizontalListHAdapter);
        holder.more.setOnClickListener(view -> {
            clickIdListener.onItemIdClick(view, 0, "", holder.getBindingAdapterPosition());
        });
        holder.more.setVisibility(View.VISIBLE);
        if (bean.getCategoriesName() != null) {
            if (bean.getCategoriesName().contains("人气")) {
                holder.more.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 赛程
     */
    public final void bindSchedule(ScheduleViewHolder holder, HomeTowNavVideoBean.DataBean.CategoriesBean bean) {
        holder.titleVod.setText(bean.getName());
        // The week strip is laid out as a single row of seven day cells.
        holder.week.setLayoutManager(new GridLayoutManager(context, 7));
        ScheduleWeekAdapter scheduleWeekAdapter = new ScheduleWeekAdapter(bean.getVideosDate(), context);
        holder.week.setAdapter(scheduleWeekAdapter);
        holder.recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Opens on the first day, so getVideosDate() must hold at least one entry or get(0)
        // throws.
        holder.recycler.setAdapter(new HorizontaListlmgVerticalAdapter(context, bean.getVideosDate().get(0).getVideos(), clickIdListener));
        // Added once per holder: a rebound holder already has it.
        if (holder.recycler.getItemDecorationCount() == 0) holder.recycler.addItemDecoration(new ItemSizeDecoration(context, 30, false));
        // Each bind replaces the listener on a new week adapter, so taps always read from the bean
        // of the current row.
        scheduleWeekAdapter.listener = new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The tapped day's index is used to pick from getVideosDate(), and a new adapter
                // replaces the list for that day.
                HorizontaListlmgVerticalAdapter adapter = new HorizontaListlmgVerticalAdapter(context, bean.getVideosDate().get(position).getVideos(), clickIdListener);
                holder.recycler.setAdapter(adapter);
            }
        };

    }

    public final void bindTimeAxis(TimeAxisViewHolder holder, HomeTowNavVideoBean.DataBean.CategoriesBean bean) {
        holder.vodTitle.setText(bean.getName());
        // Time-axis rows never show "more", and no click handler is set on it.
        holder.more.setVisibility(View.GONE);
        holder.recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        TimeAxisAdapter axisAdapter = new TimeAxisAdapter(bean.getVideos(), context, clickIdListener);
        holder.recycler.setAdapter(axisAdapter);
    }

    /**
     * 网格3列
     */
    public final void bindGridThreeColumns(HorizontalVListViewHolder holder, HomeTowNavVideoBean.DataBean.CategoriesBean bean) {
        holder.vodTitle.setText(bean.getName());
        holder.more.setOnClickListener(view -> {
            clickIdListener.onItemIdClick(view, 0, "", holder.getBindingAdapterPosition());
        });
        // Three columns; GridSpaceDecoration(2) is added once and then kept for the holder's later
        // binds.
        holder.recycler.setLayoutManager(new GridLayoutManager(context, 3));
        // Added once per holder: a rebound holder already has it.
        if (holder.recycler.getItemDecorationCount() == 0) holder.recycler.addItemDecoration(new GridSpaceDecoration(2));
        // Uses the same child adapter as the horizontal vertical list, laid out as a grid instead.
        HorizontaVerticalAdapter gridThreeAdapter = new HorizontaVerticalAdapter(context, bean.getVideos(), clickIdListener);
        holder.recycler.setAdapter(gridThreeAdapter);
        holder.more.setVisibility(View.VISIBLE);
        if (bean.getCategoriesName() != null) {
            if (bean.getCategoriesName().contains("人气")) {
                holder.more.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 网格2列
     */
    public final void bindGridTwoColumns(HorizontalVListViewHolder holder, HomeTowNavVideoBean.DataBean.CategoriesBean bean) {
        holder.vodTitle.setText(bean.getName());
        // Two columns with no spacing decoration, using VerticalHAdapter for the cells.
        holder.recycler.setLayoutManager(new GridLayoutManager(context, 2));
        VerticalHAdapter verticalHAdapter = new VerticalHAdapter(bean.getVideos(), context, clickIdListener);
        holder.recycler.setAdapter(verticalHAdapter);
        holder.more.setOnClickListener(view -> {
            clickIdListener.onItemIdClick(view, 0, "", holder.getBindingAdapterPosition());
        });
        holder.more.setVisibility(View.VISIBLE);
        if (bean.getCategoriesName() != null) {
            if (bean.getCategoriesName().contains("人气")) {
                holder.more.setVisibility(View.GONE);
            }
        }

    }

    public static class CarouselViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        Banner banner;

        public CarouselViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Unlike the other holders it is an inner class, so each instance keeps a reference to this
     * adapter.
     */
    public class AdHOlder extends RecyclerView.ViewHolder {
        @BindView(R.id.ad2)
        AdBannerView ad;

        public AdHOlder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public static class TimeAxisViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vod_title)
        public TextView vodTitle;
        @BindView(R.id.more)
        public TextView more;
        @BindView(R.id.recycler)
        public RecyclerView recycler;


        public TimeAxisViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 横向列表
     */
    public static class HorizontalHListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vod_title)
        public TextView vodTitle;
        @BindView(R.id.more)
        public TextView more;
        @BindView(R.id.recycler)
        public RecyclerView recycler;


        public HorizontalHListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 横向列表及网格列表
     */
    public static class HorizontalVListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vod_title)
        public TextView vodTitle;
        @BindView(R.id.more)
        public TextView more;
        @BindView(R.id.recycler)
        public RecyclerView recycler;


        public HorizontalVListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ScheduleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vod_title)
        public TextView titleVod;


        @BindView(R.id.week)
        public RecyclerView week;
        @BindView(R.id.recycler)
        public RecyclerView recycler;

        public ScheduleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Call before the list is shown so rows bind with a listener.
     */
    public void setOnClickIdListener(OnClickIdListener listener) {
        this.clickIdListener = listener;
    }

}
