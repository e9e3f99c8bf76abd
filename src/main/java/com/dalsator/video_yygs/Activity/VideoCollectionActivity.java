/*
 * Lists the stored favorites newest first and lets the user delete one or open it in the player.
 * Favorites come from a FavoriteDao, and the same list object is handed to FavoriteAdapter and
 * later refilled in place after a delete. Tapping an item asks PublicPersenter for details by url
 * and id, and the PublicView callbacks receive the reply. onSuccess takes the first entry, tags it
 * with the pending url and play index, stores it in App.bean and starts NewPlayerActivity.
 */
package com.dalsator.video_yygs.Activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.dalsator.video_yygs.Adapter.FavoriteAdapter;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Base.BaseActivity;
import com.dalsator.video_yygs.Bean.DetailBean;
import com.dalsator.video_yygs.Bean.FavoriteItem;
import com.dalsator.video_yygs.Interface.OnUpDialogClickListener;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.DialogUtils;
import com.dalsator.video_yygs.Util.FavoriteDao;
import com.dalsator.video_yygs.Util.StringUtil;
import com.dalsator.video_yygs.Util.ThemeManager;

import java.util.Collections;
import java.util.List;

public class VideoCollectionActivity extends BaseActivity implements PublicView {

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.main)
    public RelativeLayout main;
    @BindView(R.id.f)
    public View titleBar;
    @BindView(R.id.isNull)
    TextView isNull;
    public FavoriteAdapter adapter;
    public List<FavoriteItem> favorites;
    public FavoriteDao favoriteDao;
    /**
     * Set on each item tap and read back in onSuccess, so they describe whichever item was tapped
     * last before the detail reply arrived.
     */
    public String pendingUrl;
    public int playIndex;
    public PublicPersenter presenter;

    @Override
    public int intiLayout() {
        return R.layout.activity_video_collection;
    }

    @Override
    public void initView() {
        title.setText("收藏");

    // Dark status-bar font only for global theme 0, navigation bar in the app_background colour,
    // and titleBar pushed below the status bar.
    ImmersionBar.with(this)
                .reset()
                .titleBarMarginTop(titleBar)
        .statusBarDarkFont(ThemeManager.getInstance(mContext).getGlobalTheme() == 0)
                .navigationBarColorInt(com.dalsator.video_yygs.Util.ThemeColorUtil.resolveColor(mContext, R.attr.app_background))
                .init();
        favoriteDao = new FavoriteDao(this);
        favorites = favoriteDao.getAll();

        // newest favorites first
        Collections.reverse(favorites);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FavoriteAdapter(this, favorites, new FavoriteAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(FavoriteItem favoriteItem) {
                // Nothing is deleted until the confirm dialog reports a click on the view with id
                // R.id.gx; any other view id leaves the record in place.
                DialogUtils.showConfirmDialog(mContext, "是否删除该记录？", new OnUpDialogClickListener() {
                    @Override
                    public void onClick(Dialog d, View v) {
                        if (v.getId() == R.id.gx) {
                            // The static accessors reach the outer activity's DAO and refresh
                            // method from inside the anonymous listener.
                            getFavoriteDao(VideoCollectionActivity.this).delete(favoriteItem);
                            reloadFavorites(VideoCollectionActivity.this);
                        }
                    }
                });
            }

            @Override
            public void onItemClick(FavoriteItem item) {
                pendingUrl = item.url;
                playIndex = 0;
                // presenter is only created in initData, so that must have run before the first
                // tap; the item id is sent as a string.
                presenter.loadDetailById(item.url, item.id + "", 0);
            }

        });
        recycler.setAdapter(adapter);

        // The empty-state text is only made visible here, never hidden; refreshList handles both
        // directions after later deletes.
        if (StringUtil.isEmpty(favorites))
            isNull.setVisibility(View.VISIBLE);


    }

    /**
     * Refills the existing list object instead of assigning a new one, keeping the same object
     * that was handed to the adapter; the reverse restores newest-first order after each reload.
     */
    private void refreshList() {
        favorites.clear();
        favorites.addAll(favoriteDao.getAll());
        Collections.reverse(favorites);
        adapter.notifyDataSetChanged();
        isNull.setVisibility(StringUtil.isEmpty(favorites) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        presenter = new PublicPersenter(this, this);
    }

    public static FavoriteDao getFavoriteDao(VideoCollectionActivity host) {
        return host.favoriteDao;
    }

    public static void reloadFavorites(VideoCollectionActivity host) {
        host.refreshList();
    }

    public static PublicPersenter getPresenter(VideoCollectionActivity host) {
        return host.presenter;
    }

    @OnClick({R.id.back, R.id.title})
    public void onClick(View view) {
        // The title is registered too but matches no branch, so tapping it does nothing.
        if (view.getId() == R.id.back) finish();
    }

    @Override
    public void onSuccess(String data, int type) {
        // The type argument is ignored. An empty list skips navigation without any message;
        // otherwise only the first entry is used, so a reply with three entries still opens the
        // first one.
        DetailBean detail = JSON.parseObject(data, DetailBean.class);
        if (!StringUtil.isEmpty(detail.getList())) {
            DetailBean.ListBean listBean = detail.getList().get(0);
            listBean.setCjUrl(pendingUrl);
            listBean.setPlay(playIndex);
            App.bean = listBean;
            startActivity(NewPlayerActivity.class, false);
        }
    }

    @Override
    public void onError(Throwable e) {
        showToast(e.getMessage());
    }

    @Override
    public void showLoading() {
        show("加载中..");
    }

    @Override
    public void hideLoading() {
        dismiss();
    }
}
