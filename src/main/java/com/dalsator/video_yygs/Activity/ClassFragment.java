/*
 * Category browser. It fetches a category list, builds a tree from it and shows it as three tab
 * rows (category, subcategory, year), then lists matching titles page by page in a three-column
 * grid. The presenter reports back through onSuccess: type 0 is the category JSON, handled by
 * onClassJsonLoaded and renderClassTabs, and type 1 is a page of items appended to items. Each tab
 * choice, refresh or load-more changes page, selectedType or selectedYear and calls loadItems.
 * loadItems needs classBean, which is set only by the category response. Tapping an item opens
 * SearchDetailActivity with the item's name.
 */
package com.dalsator.video_yygs.Activity;

import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.dalsator.video_yygs.Adapter.ClassAdapter;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Base.BaseFragment;
import com.dalsator.video_yygs.Bean.ClassBean;
import com.dalsator.video_yygs.Bean.ClassXBean;
import com.dalsator.video_yygs.Bean.DetailBean;
import com.dalsator.video_yygs.Interface.OnClickItemListener;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.CategoryTreeBuilder;
import com.dalsator.video_yygs.Util.DateUtils;
import com.dalsator.video_yygs.Util.LogUtil;
import com.dalsator.video_yygs.Util.StringUtil;
import com.dalsator.video_yygs.View.ItemHeightDecoration;
import com.dalsator.video_yygs.View.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ClassFragment extends BaseFragment implements PublicView {

    public PublicPersenter presenter;
    public GridLayoutManager layoutManager;
    @BindView(R.id.f)
    View titleBar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Name of the category or subcategory whose id loadItems requests, and the year filter. An
     * empty year string means all years.
     */
    public String selectedType, selectedYear;
    /**
     * Flat category list from the first response; loadItems searches it by name.
     */
    public ClassBean classBean;
    public ClassAdapter adapter;
    /**
     * Titles for tab1, tab2 and tab3. tab2's list is refilled whenever tab1 picks a category that
     * has subcategories.
     */
    public List<String> typeNames =new ArrayList<>(), subTypeNames =new ArrayList<>(),
            yearNames =new ArrayList<>();
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.tl_1)
    TabLayout tab1;
    @BindView(R.id.tl_2)
    TabLayout tab2;
    @BindView(R.id.tl_3)
    TabLayout tab3;

    public int page = 1;
    /**
     * Shared with the adapter. It is cleared before a new filter or a refresh and appended to on
     * each type 1 response.
     */
    public List<DetailBean.ListBean> items = new ArrayList<>();
    @Override
    public void initView() {
        presenter =new PublicPersenter(this,context);
        // Requests the category list; the JSON comes back through onSuccess with type 0.
        presenter.loadGlobalList();
    }

    /**
     * Needs a non-empty list, since it reads classBeans.get(0); onClassJsonLoaded only calls it in
     * that case.
     */
    public void renderClassTabs(List<ClassXBean> classBeans) {
        typeNames.clear();
        subTypeNames.clear();
        yearNames.clear();
        // "全部" heads the year tabs; loadItems turns it into an empty year.
        yearNames.add("全部");
        classBeans.forEach(e -> typeNames.add(e.getType_name()));
        tab1.setTitle(typeNames);
        tab1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each selection clears the grid before loading, so the old filter's results
                // disappear at once.
                showLoadingDialogWithMessage("加载中..");
                page = 1;
                items.clear();
                adapter.notifyDataSetChanged();
                // Example: a category with no subcategories hides tab2 and is queried by its own
                // name. A category with subcategories ["A","B"] shows tab2 and queries "A".
                if (StringUtil.isEmpty(classBeans.get(position).getClasslist())) {
                    tab2.setVisibility(View.GONE);
                    selectedType = typeNames.get(position);
                    loadItems();
                } else {
                    tab2.setVisibility(View.VISIBLE);
                    subTypeNames.clear();
                    classBeans.get(position).getClasslist().forEach(c -> subTypeNames.add(c.getType_name()));
                    // Resets to the first subtab so it matches selectedType = subTypeNames.get(0).
                    tab2.currentTab = 0;
                    tab2.setTitle(subTypeNames);
                    selectedType = subTypeNames.get(0);
                    loadItems();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The subcategory row starts with the first category's children, matching tab1, which
        // opens on position 0.
        if (!StringUtil.isEmpty(classBeans.get(0).getClasslist())){
            classBeans.get(0).getClasslist().forEach(e -> subTypeNames.add(e.getType_name()));
            tab2.setTitle(subTypeNames);
        } else {
            tab2.setVisibility(View.GONE);
        }
        tab2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showLoadingDialogWithMessage("加载中..");
                page = 1;
                items.clear();
                adapter.notifyDataSetChanged();
                selectedType = subTypeNames.get(position);
                loadItems();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Years from DateUtils come after "全部", so position 0 of tab3 is always all years.
        yearNames.addAll(DateUtils.getYearOptions());
        tab3.setTitle(yearNames);
        tab3.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                page = 1;
                showLoadingDialogWithMessage("加载中..");
                items.clear();
                adapter.notifyDataSetChanged();
                selectedYear = yearNames.get(position);
                loadItems();
            }
            @Override
            public void onTabReselect(int position) {

            }
        });
        // A first category without subcategories is queried by its own name, as in tab1's listener.
        selectedType=subTypeNames.isEmpty() ? typeNames.get(0) : subTypeNames.get(0);
        selectedYear =yearNames.get(0);
        loadItems();
    }

    @Override
    public void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).titleBarMarginTop(titleBar).navigationBarColor(R.color.white).init();
        // RenderEffect exists only from API 31, so older devices show the background without blur.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RenderEffect blurEffect = RenderEffect.createBlurEffect(30, 30, Shader.TileMode.CLAMP);
            bg.setRenderEffect(blurEffect);
        }
        // Three spans per row; the span lookup below lets some items take all three.
        recycler.setLayoutManager(layoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
        recycler.addItemDecoration(new ItemHeightDecoration(900, false));
        adapter = new ClassAdapter(context, items);
        recycler.setAdapter(adapter);
        refreshLayout.resetNoMoreData();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page =1;
                items.clear();
                adapter.notifyDataSetChanged();
                loadItems();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // If this load-more fails, onError steps page back.
                page =page+1;
                loadItems();
            }
        });
        adapter.setListener(new OnClickItemListener() {
            @Override
            public void onItemSelected(int position, String name) {
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                startActivity(SearchDetailActivity.class, bundle, false);
            }
        });
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: item types [1, 1, 5, 1] give a row with the first two items, a full row
                // for the type 5 item, and a new row for the last one. The type 5 item cannot fit
                // beside the others.
                DetailBean.ListBean item = items.get(position);
                return item.getType() == 5 ? 3 : 1; // type 为 5 的项占满一行
            }
        });
    }

    public void loadItems() {
        // Every entry in the flat list whose name equals selectedType sends its own request. Two
        // entries with the same name send two requests, and a name with no match sends none.
        classBean.getClassX().forEach(classX -> {
            if (classX.getType_name().equals(selectedType)) {
                if(selectedYear.equals("全部")){
                    // The empty string stays in selectedYear until another year tab is chosen.
                    selectedYear="";
                }
                // The type id, page and year go to the presenter; the answer arrives in onSuccess
                // as type 1.
                presenter.loadGlobalDetail(classX.getType_id() + "", page,selectedYear);
            }
        });
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class;
    }

    @Override
    public void onError(Throwable msg) {
        showToast("  列表加载失败 可以尝试直接搜索剧名！");
        // Only a failed load-more steps page back; a failed refresh leaves it at 1.
        if (refreshLayout.isLoading()) {
            page = page - 1;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the background is reloaded from App.class_bg,
        // with the logo shown while it loads.
        if(!hidden){
            Glide.with(context)
                    .load(App.class_bg)
                    .placeholder(R.mipmap.logo)
                    .into(bg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(String json, int type) {
        switch (type) {
            case 0:
                onClassJsonLoaded(json);
                break;
            case 1:
                DetailBean detailBean = JSON.parseObject(json, DetailBean.class);
                // An empty page adds nothing, but the refresh and load-more animations are still
                // ended.
                if (!StringUtil.isEmpty(detailBean.getList())) {
                    items.addAll(detailBean.getList());
                    adapter.notifyDataSetChanged();
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    public void onClassJsonLoaded(String json) {
        try {
            Gson gson = new Gson();
            // Any parse error, or any exception thrown inside renderClassTabs, lands in the catch
            // below.
            classBean = gson.fromJson(json, ClassBean.class);
            // The tree built from classBean's flat list drives the tabs, while loadItems still
            // searches the flat list.
            List<ClassXBean> categories = CategoryTreeBuilder.buildCategoryTree(classBean.getClassX());
            LogUtil.debug(JSON.toJSONString(categories));
            if (!StringUtil.isEmpty(categories)) {
                renderClassTabs(categories);
            } else {
                // An empty tree requests the category list again, and the answer comes back here
                // through onSuccess type 0.
                presenter.loadGlobalList();
            }
        }catch (Exception e){
            // The toast shows the raw response text along with the message.
            showToast("请检查采集接口是否正确:"+json);
        }
    }
}
