/*
 * Runs the user's personal screen: it binds views with ButterKnife, shows the most recent
 * watch-history entry from HistoryStore, and reflects the login state held in App.userBean through
 * the avatar, the nickname and the logout button. A single click handler routes taps to other
 * activities, confirm dialogs, the share sheet, an image picker and an update link. Resuming
 * playback takes two steps: the click saves the entry's URL in playurl and asks the presenter for
 * details, then onSuccess attaches that URL, puts the item in App.bean and opens the player.
 * Picking an avatar follows a similar path: the picker returns in onActivityResult, and the image
 * is uploaded through uploadAvatar.
 */
package com.dalsator.video_yygs.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Base.BaseFragment;
import com.dalsator.video_yygs.Bean.DetailBean;
import com.dalsator.video_yygs.Bean.HistoryBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.Interface.OnStrInterCallBack;
import com.dalsator.video_yygs.Interface.OnUpDialogClickListener;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.AdShowTracker;
import com.dalsator.video_yygs.Util.DialogUtils;
import com.dalsator.video_yygs.Util.FileUtils;
import com.dalsator.video_yygs.Util.HistoryStore;
import com.dalsator.video_yygs.Util.SharedPrefsUtils;
import com.dalsator.video_yygs.Util.StringUtil;
import com.dalsator.video_yygs.Util.ThemeManager;
import com.dalsator.video_yygs.View.AdBannerView;
import com.dalsator.video_yygs.View.AdItemView;
import com.dalsator.video_yygs.View.RewardDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Acts as the PublicView for its own presenter, which reports loading, success and error back
 * through the overridden callbacks below.
 */
public class MineFragment extends BaseFragment implements PublicView {
    @BindView(R.id.b)
    TextView historyEmptyText;
    @BindView(R.id.a)
    RelativeLayout historyContent;
    @BindView(R.id.vod_remarks)
    AppCompatTextView vodRemarks;
    @BindView(R.id.his_play)
    AppCompatTextView hisPlay;
    @BindView(R.id.time)
    AppCompatTextView time;
    @BindView(R.id.ad)
    LinearLayout ad;
    @BindView(R.id.bg)
    public RoundedImageView bg;

    @BindView(R.id.user_icon)
    public RoundedImageView iconUser;
    @BindView(R.id.user_name)
    public TextView nameUser;

    @BindView(R.id.exit)
    public TextView exit;
    @BindView(R.id.clear)
    public LinearLayout clear;

    @BindView(R.id.video)
    public LinearLayout video;

    /**
     * initView picks one of these at random: the first array when the global theme is 0, and the
     * second for any other theme.
     */
    public int[] bgPosterImages = new int[]{R.mipmap.b_1, R.mipmap.b_2, R.mipmap.b_3, R.mipmap.b_4};
    public int[] bgBannerImages = new int[]{R.mipmap.h_1, R.mipmap.h_2, R.mipmap.h_3, R.mipmap.h_4, R.mipmap.h_5};

    public PublicPersenter presenter;
    /**
     * Holds the history in newest-first order after initData reverses it. The his_play click reads
     * its first element.
     */
    public List<HistoryBean> list;
    /**
     * Set just before the detail request and read back in onSuccess, so the URL survives the
     * asynchronous call.
     */
    public String playurl;

    /**
     * onActivityResult matches this code to know that the returned data is a picked image.
     */
    public static final int REQUEST_CODE_PICK_AVATAR = 1001;
    /**
     * Passed to ShareDialogFragment under the argument key "txt".
     */
    public String shareText = "发现了一个超赞的免费高清影视软件！🍿📺 提供最新热门电影和电视剧，画质清晰，内容丰富。无需付费，随时随地畅享影视盛宴。快来下载体验吧！👉 http://www.video-share.example  #免费影视 #高清观影";


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        // A new presenter is created on every call, because onHiddenChanged runs initData again
        // each time the fragment is shown.
        presenter = new PublicPersenter(this, context);
        list = HistoryStore.getHistoryList(context);
        if (!StringUtil.isEmpty(list)) {
            // Reverses the list in place so that the last stored entry comes first. Stored [A, B,
            // C] becomes [C, B, A], and C fills the card.
            Collections.reverse(list);
            HistoryBean bean = list.get(0);
            vodRemarks.setText(bean.getName() + " 第" + bean.getNum() + "集");
            // The saved playback progress is formatted for display by StringUtil.formatTime.
            time.setText("播放至:" + StringUtil.formatTime(bean.getProgress()));
            hisPlay.setText("继续播放");
            historyContent.setVisibility(View.VISIBLE);
            historyEmptyText.setVisibility(View.GONE);
        } else {
            // With no history, the card is hidden and only the empty-state text stays visible.
            historyContent.setVisibility(View.GONE);
            historyEmptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        if (ThemeManager.getInstance(context).getGlobalTheme() == 0) {
            // nextInt(length) gives 0 to 3 for the four posters, or 0 to 4 for the five banners,
            // so the index is always in range.
            bg.setImageResource(bgPosterImages[new Random().nextInt(bgPosterImages.length)]);
        } else {
            bg.setImageResource(bgBannerImages[new Random().nextInt(bgBannerImages.length)]);
        }
        if (App.userBean != null) {
            exit.setVisibility(View.VISIBLE);
            // The avatar is loaded only when its URL is non-empty; otherwise the image keeps
            // whatever the layout sets.
            if (!StringUtil.isEmpty(App.userBean.getData().getAvatar())) {
                Glide.with(context).load(App.userBean.getData().getAvatar())
                        .placeholder(R.mipmap.logo)
                        .into(iconUser);
            }
            nameUser.setText(App.userBean.getData().getNickname());
        } else {
            exit.setVisibility(View.GONE);
        }
        // Adds a top margin to the logout button so it sits below the status bar.
        ImmersionBar.setTitleBarMarginTop(this, exit);
        // Posting defers the resize until the view is attached. The cast means the parent of
        // layout must be a LinearLayout. The height is the screen width times 800/1280, so a 1080
        // px wide screen gives 675 px.
        layout.post(new Runnable() {
            @Override
            public void run() {
                // 获取布局的 LayoutParams
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();

                // 获取设备的宽度
                int deviceWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

                // 按 1280:800 的比例计算高度
                int height = (int) (deviceWidth / 1280.0f * 800);

                // 设置布局的高度
                layoutParams.height = height;

                // 将新的 LayoutParams 设置给布局
                layout.setLayoutParams(layoutParams);

            }
        });
        // The ad row starts hidden every time the view is built.
        ad.setVisibility(View.GONE);

    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void onSuccess(String response, int flag) {
        // The flag is ignored, so every successful detail response is treated as a playback
        // request. An empty list does nothing.
        DetailBean bean = JSON.parseObject(response, DetailBean.class);
        if (!StringUtil.isEmpty(bean.getList())) {
            DetailBean.ListBean listBean = bean.getList().get(0);
            listBean.setCjUrl(playurl);
            // NewPlayerActivity gets the item through this static field, with cjUrl set to the
            // saved history URL.
            App.bean = listBean;
            startActivity(NewPlayerActivity.class, false);
        }

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the avatar request is handled; any other result, including
        // a cancelled picker, is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICK_AVATAR) {
            // 处理返回的图片数据
            Uri imageUri = data.getData();
            Log.e("TAG","uri:"+imageUri.toString());
            try {
                // The content URI is turned into a File for the upload. An IOException produces
                // only a toast, and no request is sent.
                File file = FileUtils.getFileFromUri(context,imageUri);
                uploadAvatar(file);
            } catch (IOException e) {
                showToast("系统异常");
            }
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }


    /**
     * Every listed id calls onClick. R.id.layout has no case in the switch, so tapping it does
     * nothing.
     */
    @OnClick({R.id.yj, R.id.video, R.id.exit, R.id.ad, R.id.his_play, R.id.user_icon, R.id.user_name, R.id.zt,
            R.id.vod_remarks, R.id.up, R.id.layout, R.id.his_all, R.id.clear, R.id.mz, R.id.fx, R.id.sc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ad:
                // Only the dialog button with id gx opens the reward dialog; other buttons just
                // fall through.
                DialogUtils.showConfirmDialog(context, "完整观看视频,免全天广告！", new OnUpDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        if (view.getId() == R.id.gx) {
                            RewardDialog rewardDialog = new RewardDialog(getActivity());
                            rewardDialog.show();
                        }
                    }
                });
                break;
            case R.id.his_all:
                startActivity(HistoryActivity.class, false);
                break;
            case R.id.his_play:
                // The reward prompt wins when all three hold: init data is loaded, the tracker
                // says an ad is due and rewarded playback is enabled. In that case playback is not
                // started.
                if (InitModel.getInstance().getInfoData() != null && AdShowTracker.shouldShowAd(context) && InitModel.getInstance().getInfoData().isEnablePlayerRewarded()) {
                    DialogUtils.showConfirmDialog(context, "完整观看广告,获取全天免费观看剧集奖励！", new OnUpDialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            if (view.getId() == R.id.gx) {
                                RewardDialog rewardDialog = new RewardDialog(getActivity());
                                rewardDialog.show();
                            }
                        }
                    });
                } else if (!StringUtil.isEmpty(list)) {
                    // The URL is saved before the request so onSuccess can attach it. The video id
                    // becomes a string, and flag 0 is passed.
                    playurl = list.get(0).getUrl();
                    presenter.loadDetailById(list.get(0).getUrl(), list.get(0).getVideoId() + "", 0);
                }
                break;
            case R.id.mz:
                startActivity(DecActivity.class, false);
                break;
            case R.id.sc:
                startActivity(VideoCollectionActivity.class, false);
                break;
            case R.id.user_icon:
                // A guest is sent to login. A logged-in user gets the system document picker
                // limited to images, with read and persistable grants on the chosen URI.
                if (App.userBean == null)
                    startActivity(LoginActivity.class, false);
                else {
                    // 启动图片选择
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    startActivityForResult(intent, REQUEST_CODE_PICK_AVATAR);
                }
                break;
            case R.id.video:
                startActivity(DownloadListActivity.class, false);
                break;
            case R.id.user_name:
                // A guest tapping the name goes to login, and the rename dialog is never shown.
                if (App.userBean == null) {
                    startActivity(LoginActivity.class, false);
                    return;
                }
                DialogUtils.showUsernameDialog(context, new OnStrInterCallBack() {
                    @Override
                    public void onResult(String result, int flag) {
                        // Only callbacks with flag 1 act. isEmpty checks length only, so a name
                        // made of spaces is still sent.
                        if (flag == 1) {
                            if (result.isEmpty()) {
                                Toast.makeText(context, "昵称不能为空", Toast.LENGTH_SHORT).show();
                            } else {
                                updateNickname(App.userBean.getData().getUser_id(), result);
                            }
                        }
                    }
                });
                break;
            case R.id.up:
                if (InitModel.getInstance().getUpdetaBean() != null && InitModel.getInstance().getUpdetaBean().getData() != null) {
                    // The same version code counts as up to date. A missing or empty App.upurl is
                    // also reported as up to date.
                    if (InitModel.getInstance().getUpdetaBean().getData().getVersionCode() == StringUtil.getVersionCode(context)) {
                        showToast("已经是最新版本");
                    } else {
                        if (StringUtil.isEmpty(App.upurl)) {
                            showToast("已经是最新版本");
                        } else {
                            String url;
                            // Only the text before the first "@" is used, so "x@y" opens "x".
                            if (App.upurl.contains("@")) {
                                url = App.upurl.split("@")[0];
                            } else {
                                url = App.upurl;
                            }
                            Log.e("TAG", "upurl:" + url);
                            // The URL is handed to whatever app handles ACTION_VIEW, usually a
                            // browser.
                            Intent viewurl = new Intent();
                            viewurl.setData(Uri.parse(url));
                            viewurl.setAction(Intent.ACTION_VIEW);
                            startActivity(viewurl);
                        }
                    }
                } else {
                    showToast("已经是最新版本");
                }
                break;
            case R.id.zt:
                startActivity(ThemeActivity.class, false);
                break;
            case R.id.yj:
                startActivity(OpinionActivity.class, false);
                break;
            case R.id.exit:
                // Logging out clears the in-memory user and the saved USERINFO preference, then
                // resets the avatar and the name to their guest defaults.
                exit.setVisibility(View.GONE);
                App.userBean = null;
                iconUser.setImageResource(R.mipmap.logo);
                nameUser.setText("未登录/注册登录");
                SharedPrefsUtils.removePreference(context, App.USERINFO);
                break;
            case R.id.clear:
                DialogUtils.showConfirmDialog(context, "包括观看记录、搜索记录,确认要清除吗？", new OnUpDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        if (view.getId() == R.id.gx) {
                            // Clears the preferences and the stored history. The history card on
                            // screen is not redrawn until initData runs again.
                            SharedPrefsUtils.clearPreferences(context);
                            HistoryStore.clearHistory(context);
                        }
                    }
                });
                break;
            case R.id.fx:
                // The share sheet is a child fragment, so it is tied to this fragment's lifecycle;
                // an empty tag is used.
                ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
                Bundle shareBundle = new Bundle();
                shareBundle.putString("txt", shareText);
                shareDialogFragment.setArguments(shareBundle);
                shareDialogFragment.show(getChildFragmentManager(), "");
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("this", "onHiddenChanged");
        // Reloading when the fragment becomes visible picks up history recorded while another tab
        // was showing.
        if (!hidden) {  // 确保在Fragment可见时刷新数据
            initData();
        }
    }

    /**
     * These bindings work like the ones at the top of the class; ButterKnife resolves them no
     * matter where they are declared.
     */
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.ad1)
    AdItemView ad1;
    @BindView(R.id.ad2)
    AdBannerView ad2;

    @Override
    public void onResume() {
        super.onResume();
        // Old banner views are removed before any reload. When the tracker says no ad is due, the
        // banner is left empty but its visibility is unchanged.
        ad2.removeAllViews();
        if (InitModel.getInstance().getInfoData() != null) {
            if (AdShowTracker.shouldShowAd(context)) {
                // A banner is loaded only when info data exists, an ad is due and the banner flag
                // is on. The view is hidden only when the flag is off.
                if (InitModel.getInstance().getInfoData().isEnableMyBanner()) {
                    ad2.loadBanner(getActivity());
                } else {
                    ad2.setVisibility(View.GONE);
                }
            }
        }

        // Repeats the login display from initView so that returning from LoginActivity shows the
        // new user right away.
        if (App.userBean != null) {
            exit.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(App.userBean.getData().getAvatar())) {
                Glide.with(context).load(App.userBean.getData().getAvatar())
                        .placeholder(R.mipmap.logo)
                        .into(iconUser);
            }
            nameUser.setText(App.userBean.getData().getNickname());
        } else {
            exit.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a loading dialog and sends the nickname through the presenter. A network error only
     * dismisses the dialog.
     */
    public final void updateNickname(int id, String nickname) {
        showLoadingDialogWithMessage("昵称修改中..");
        presenter.updateProfile(id, nickname, new StringRequestListener() {
            @Override
            public void onError(ANError anError) {
                dismiss();
            }

            @Override
            public void onResponse(String response) {
                dismiss();
                JSONObject jsonObject = JSON.parseObject(response);
                // On code 200, the cached user is updated, saved to preferences as JSON under
                // USERINFO and shown. Any other code shows the server's msg.
                if (jsonObject.getIntValue("code") == 200) {
                    Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                    App.userBean.getData().setNickname(nickname);
                    SharedPrefsUtils.putPreferenceValue(context, App.USERINFO, JSON.toJSONString(App.userBean));
                    nameUser.setText(nickname);
                } else {
                    Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Requires a logged-in user, because the user id is read from App.userBean to build the
     * request.
     */
    public final void uploadAvatar(File file) {
        showLoadingDialogWithMessage("正在上传..");
        presenter.uploadAvatar(file, App.userBean.getData().getUser_id(), new StringRequestListener() {
            @Override
            public void onError(ANError anError) {
                showToast("失败，请尝试使用方形小尺寸图片！");
                dismiss();
            }

            @Override
            public void onResponse(String response) {
                dismiss();
                JSONObject jsonObject = JSON.parseObject(response);
                // On code 200, data.avatar becomes the cached avatar, is saved with the user JSON
                // and is loaded into the icon. Any other code shows the server's msg.
                if (jsonObject.getIntValue("code") == 200) {
                    App.userBean.getData().setAvatar(jsonObject.getJSONObject("data").getString("avatar"));
                    SharedPrefsUtils.putPreferenceValue(context, App.USERINFO, JSON.toJSONString(App.userBean));
                    Glide.with(context).load(jsonObject.getJSONObject("data").getString("avatar"))
                            .placeholder(R.mipmap.logo)
                            .into(iconUser);
                } else {
                    showToast(jsonObject.getString("msg"));
                }
            }
        });
    }
}
