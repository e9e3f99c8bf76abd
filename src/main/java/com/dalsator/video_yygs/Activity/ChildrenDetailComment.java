/*
 * Shows one comment and its paged replies in a bottom-sheet dialog, and lets a logged-in user post
 * a reply to it. onActivityCreated reads the comment from the "bean" argument, fills the header
 * views and calls loadComments once. After that, pull-down and pull-up call loadComments again,
 * with page reset to 1 or raised by one. loadComments and the reply callback share page and
 * replies with the adapter: each response edits replies in place and then notifies the adapter.
 * Posting needs a logged-in user and a host activity that is a NewPlayerActivity, and any server
 * answer to a post reloads page 1.
 */
package com.dalsator.video_yygs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.bumptech.glide.Glide;
import com.dalsator.video_yygs.Adapter.ChildrenAdapter;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Base.BaseDialogFragment;
import com.dalsator.video_yygs.Bean.ChildrenListBean;
import com.dalsator.video_yygs.Bean.CommentBean;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.Net.ApiUrls;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.DateUtils;
import com.dalsator.video_yygs.Util.StringUtil;
import com.dalsator.video_yygs.Util.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ChildrenDetailComment extends BaseDialogFragment {

    @BindView(R.id.a)
    public RelativeLayout commentLayout;
    /**
     * Comment on show, set from the "bean" argument in onActivityCreated. Its reply count is
     * raised locally after a stored reply.
     */
    public CommentBean.DataBean commentBean;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.icon)
    public RelativeLayout icon;
    @BindView(R.id.userName)
    public TextView userName;
    @BindView(R.id.context)
    public TextView context;
    @BindView(R.id.date)
    public TextView date;
    @BindView(R.id.layout)
    public RelativeLayout layout;
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    public ChildrenAdapter adapter;
    @BindView(R.id.comment)
    public TextView comment;
    /**
     * Backing list for the adapter; it is only changed in place, never reassigned.
     */
    public List<ChildrenListBean.DataBean.ChildrenCommentListBean> replies =new ArrayList<>();
    @BindView(R.id.null_txt)
    public TextView txtNull;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.num)
    public TextView num;
    @BindView(R.id.img)
    public RoundedImageView img;
    public PublicPersenter presenter;
    /**
     * Page of replies last asked for, starting at 1. It is raised before a load-more and lowered
     * again when that load fails.
     */
    public int page =1;

    @Override
    public int getDialogStyle() {
        return R.style.dialogss;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_children;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void initWindow(Window window) {
        int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
        WindowManager.LayoutParams params=window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The dialog's height leaves a band at the top equal to the width scaled by 1080/1920. For
        // example, a 1080x2340 screen gives 2340 - (int)607.5 = 1733 px, and the dialog is
        // anchored to the bottom.
        params.height = screenHeight-(int)(screenWidth/1920f*1080f);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // the base class's Context is hidden by the "context" TextView
        presenter =new PublicPersenter(super.context);
        // Expects a Serializable CommentBean.DataBean under "bean". If the fragment has no
        // arguments, getArguments() is null and this throws.
        commentBean = (CommentBean.DataBean) getArguments().getSerializable("bean");
        recycler.setLayoutManager(new LinearLayoutManager(super.context));
        // The adapter shares replies, so changing replies and then notifying is what updates the list.
        adapter =new ChildrenAdapter(replies);
        recycler.setAdapter(adapter);
        Glide.with(super.context).load(StringUtil.formatImageUrl(commentBean.getUser_avatar()))
                .into(img);
        // The header count comes from the bean's comment_reply field, not from the size of
        // replies. It only changes when a reply post succeeds.
        num.setText("评论("+commentBean.getComment_reply()+"条回复)");
        userName.setText(commentBean.getUser_name());
        context.setText(commentBean.getComment_content());
        date.setText(DateUtils.formatRelativeTime(commentBean.getCreate_time()));
        // The first page is loaded directly here, not through the refresh listener set below.
        loadComments();

        // Plays the refresh header animation without calling onRefresh. The finishRefresh in the
        // first response ends it.
        refreshLayout.autoRefreshAnimationOnly();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                loadComments();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request. loadComments lowers it again if this page fails, so
                // the next pull asks for the same page.
                page=page+1;
                loadComments();
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window may be absent, so both are checked first. ADJUST_NOTHING keeps
        // the sheet from being resized or panned when the keyboard opens.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // 设置 DialogFragment 窗口的软输入模式
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }
    /**
     * Requests the replies for commentBean's id at the current page. Page 1 replaces replies, and
     * later pages are appended.
     */
    public final void loadComments() {
        // Both callbacks end both the refresh and the load-more animation, whichever one started
        // the request.
        presenter.loadReplies(commentBean.getComment_id(),page, new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ChildrenListBean comments = JSON.parseObject(response, ChildrenListBean.class);
                // Any other code leaves the list and the empty label as they were, and a later
                // page is asked for again on the next load.
                if(comments.getCode()==200) {
                    if(page==1){
                        replies.clear();
                    }
                    replies.addAll(comments.getData().getChildren_comment_list());
                    // Only on page 1 is the first returned entry dropped. Example: page 1 returns
                    // [a,b,c] and replies becomes [b,c]; page 2 then returns [d] and replies
                    // becomes [b,c,d].
                    if(replies.size()>0){
                        if(page==1){
                            replies.remove(0);  //删除第一个元素
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The empty label is checked after that removal, so a page 1 holding a single
                    // entry shows the label.
                    if(StringUtil.isEmpty(replies)){
                        txtNull.setVisibility(View.VISIBLE);
                    }else {
                        txtNull.setVisibility(View.GONE);
                    }
                } else if (page > 1) {
                    page = page - 1;
                }
            }

            @Override
            public void onError(ANError anError) {
                // A failed load-more steps page back, so the next pull retries it; a failed page 1
                // stays at 1.
                if (page > 1) {
                    page = page - 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Reached through the binding's debounced listeners on the back and comment views.
     */
    @OnClick({R.id.back,R.id.comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                dismiss();
                break;
            case R.id.comment:
                // A null App.userBean means no one is logged in. In that case a toast is shown and
                // the login screen opens instead of the editor.
                if(App.userBean==null){
                    showToast("请先登录");
                    startActivity(new Intent(super.context, LoginActivity.class));
                }else {
                    EditDialogFragment dialog = new EditDialogFragment();
                    Bundle bundle = new Bundle();
                    // The editor's hint is "回复：" followed by the comment author's name.
                    bundle.putString("hint", "回复：" + commentBean.getUser_name());
                    dialog.setArguments(bundle);
                    dialog.show(getChildFragmentManager(), "");
                    // Runs with the text the editor submits; rating is not used here.
                    dialog.callback = (content, rating) -> {
                        // Posting goes ahead only when the player's source URL equals
                        // ApiUrls.vodUrl; any other source gets the toast in the else branch.
                        if (PlayerFragment.cjUrl.equals(ApiUrls.vodUrl)) {
                            ((NewPlayerActivity) getActivity()).show("提交中..");
                            // The user id and the parent comment id are sent as strings. The cast
                            // of getActivity() above and in both callbacks throws
                            // ClassCastException unless the host is a NewPlayerActivity.
                            presenter.postComment(PlayerFragment.vodId, content, App.userBean.getData().getUser_id() + "",
                                    commentBean.getComment_id()+"",
                                    App.userBean.getData().getUsername(), new StringRequestListener() {
                                        @Override
                                        public void onResponse(String response) {
                                            ((NewPlayerActivity)getActivity()).dismiss();
                                            JSONObject jb = JSON.parseObject(response);
                                            showToast(jb.getString("msg"));
                                            // A stored reply adds one to the bean's reply count.
                                            if (jb.getIntValue("code") == 200) {
                                                commentBean.setComment_reply(commentBean.getComment_reply() + 1);
                                                num.setText("评论(" + commentBean.getComment_reply() + "条回复)");
                                            }
                                            // Any server response, whether the reply was stored or
                                            // not, reloads from page 1 so the list matches the
                                            // server.
                                            page = 1;
                                            loadComments();
                                        }

                                        @Override
                                        public void onError(ANError anError) {
                                            ((NewPlayerActivity)getActivity()).dismiss();
                                            // On a network failure, page and replies are left as
                                            // they were; only the progress text is dismissed and a
                                            // toast shown.
                                            showToast("回复失败：" + anError.getMessage());
                                        }
                                    });
                        } else {
                            ToastUtil.showShortToast(super.context, "站外资源无法发表评论！");
                        }
                    };
                }
                break;
        }
    }
}
