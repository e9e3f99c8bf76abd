/*
 * Lists the video files in a fixed folder under the public Downloads directory, plays one in an
 * external player on tap, and deletes one after confirmation on long press. initView builds the
 * adapter around videoList. initData then scans the folder into that same list and installs the
 * tap and long-press handlers, so initView has to run first. Ads are requested at start, and ad1
 * is destroyed together with the activity.
 */
package com.dalsator.video_yygs.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dalsator.video_yygs.Adapter.DowListAdapter;
import com.dalsator.video_yygs.Base.BaseActivity;
import com.dalsator.video_yygs.Bean.DowListBean;
import com.dalsator.video_yygs.Interface.OnClickItemListener;
import com.dalsator.video_yygs.Interface.OnUpDialogClickListener;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.DialogUtils;
import com.dalsator.video_yygs.Util.FileUtils;
import com.dalsator.video_yygs.Util.LogUtil;
import com.dalsator.video_yygs.Util.ThemeColorUtil;
import com.dalsator.video_yygs.Util.ThemeManager;
import com.dalsator.video_yygs.Util.UpdateUtil;
import com.dalsator.video_yygs.View.AdBannerView;
import com.dalsator.video_yygs.View.AdItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DowListActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ad1)
    AdItemView ad1;
    @BindView(R.id.ad2)
    AdBannerView ad2;
    @BindView(R.id.f)
    View titleBar;


    /**
     * Shared by reference with the adapter; a change shows on screen only after a notify call.
     */
    public List<DowListBean> videoList = new ArrayList<>();
    public String downloadPath;
    public DowListAdapter adapter;

    @Override
    public int intiLayout() {
        return R.layout.activity_dow_list;
    }

    @Override
    public void initData() {
        try {
            // Any exception while listing is ignored, so the screen shows whatever files were
            // added before it, possibly none.
            downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .toString()+"/YygVideo";
            Arrays.asList(FileUtils.listFiles(downloadPath)).stream().forEach(this::addVideo);
        } catch (Exception e) {
        }
        adapter.notifyDataSetChanged();
        adapter.setPlayListener(new OnClickItemListener() {
            @Override
            public void onItemSelected(int position,String url) {
                // The path comes from videoList at the tapped position; the url argument is not
                // used.
                playVideo(videoList.get(position).getPath());

            }
        });
        adapter.setLongClickListener(new OnClickItemListener() {
            @Override
            public void onItemSelected(int position,String url) {
                DialogUtils.showConfirmDialog(mContext, "是否删除该视频？", new OnUpDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        // Only the dialog's confirm button deletes; any other button leaves both
                        // the file and the list unchanged. The file and the list entry are removed
                        // at the position captured on long press.
                        if(view.getId() == R.id.gx) {
                            FileUtils.deleteFile(downloadPath,
                                    new File(videoList.get(position).getPath()).getName());
                            videoList.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }
    public void  playVideo(String path){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A content URI from FileProvider is handed over instead of a raw path. FileProvider
        // throws if the file lies outside the paths configured for UpdateUtil.AUTHORITY, and the
        // read-grant flag lets the receiving app open it.
        intent.setDataAndType(FileProvider.getUriForFile(mContext, UpdateUtil.AUTHORITY, new File(path)), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @Override
    public void initView() {
        ad1.requestAd(this);
        ad2.loadBanner(this);
        title.setText("本地视频");
        ImmersionBar.with(this)
                .reset()
                .titleBarMarginTop(titleBar)
                .statusBarDarkFont(ThemeManager.getInstance(mContext).getGlobalTheme() == 0)
                .navigationBarColorInt(ThemeColorUtil.resolveColor(mContext, R.attr.app_background))
                .init();
        adapter = new DowListAdapter(mContext,videoList);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);
    }

    public final void addVideo(File file) {
        // Any path containing "nomedia" is skipped, so a .nomedia marker file never shows up as a
        // video.
        if(file.getAbsolutePath().contains("nomedia")) {
           return;
        }
        DowListBean videoItem = new DowListBean();
        videoItem.setName(file.getName());
        videoItem.setPath(file.getAbsolutePath());
        videoList.add(videoItem);
        LogUtil.debug(file.getAbsolutePath());
    }

    @OnClick({R.id.back, R.id.title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title:
                // A tap on the title is bound but does nothing.
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ad1.destroyAd();
    }
}
