/*
 * Shows the comments for the video whose id is in PlayerFragment.vodId, pages through them with a
 * pull-to-refresh layout, and posts new comments and replies. loadComments fetches the current
 * page and either replaces or extends the comments list that the adapter displays. Refresh resets
 * the page to 1, and load-more advances it. Posting needs a logged-in App.userBean and is allowed
 * only when PlayerFragment.cjUrl equals ApiUrls.vodUrl. After a post succeeds, the list reloads
 * from page 1. Row taps open either a reply editor or a ChildrenDetailComment dialog for that
 * comment.
 */
package com.dalsator.video_yygs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.dalsator.video_yygs.Adapter.CommentAdapter;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Base.BaseFragment;
import com.dalsator.video_yygs.Bean.CommentBean;
import com.dalsator.video_yygs.Interface.OnItemViewClickListener;
import com.dalsator.video_yygs.Interface.OnStrInterCallBack;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.Net.ApiUrls;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.StringUtil;
import com.dalsator.video_yygs.Util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

//评论界面
public class CommentFragment extends BaseFragment {
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.comment)
    public TextView comment;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Shared with the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    public List<CommentBean.DataBean> comments = new ArrayList<>();
    /**
     * One-based page last requested. loadComments reads it, and the refresh callbacks and the
     * error path adjust it.
     */
    public int page = 1;
    public CommentAdapter adapter;
    public PublicPersenter presenter;
    @BindView(R.id.null_txt)
    public TextView txtNull;

    @Override
    public int getLayoutId() {
        return R.layout.layout_comment;
    }

    @Override
    public void initView() {
        this.adapter = new CommentAdapter(this.comments);
        this.recycler.setLayoutManager(new LinearLayoutManager(this.context));
        this.recycler.setAdapter(this.adapter);
        this.adapter.setListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                int id = view.getId();
                // A tap on the row's comment view starts a reply, a tap on its layout view opens
                // the detail dialog, and taps on other views do nothing.
                if (id != R.id.comment) {
                    if (id == R.id.layout) {
                        ChildrenDetailComment childComment = new ChildrenDetailComment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", CommentFragment.this.comments.get(position));
                        childComment.setArguments(bundle);
                        childComment.show(CommentFragment.this.getChildFragmentManager(), "");
                    }
                } else if (App.userBean == null) {
                    CommentFragment.this.showToast("请先登录");
                    CommentFragment.this.startActivity(new Intent(CommentFragment.this.context, LoginActivity.class));
                } else {
                    EditDialogFragment editDialog = new EditDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("hint", "回复：" + CommentFragment.this.comments.get(position).getUser_name());
                    editDialog.setArguments(bundle);
                    editDialog.show(CommentFragment.this.getChildFragmentManager(), "");
                    // The callback is assigned after show and is read only when the dialog
                    // delivers its text.
                    editDialog.callback = new OnStrInterCallBack() {
                        @Override
                        public void onResult(String content, int type) {
                            // Comments can be posted only for videos whose source URL is the app's
                            // own vodUrl.
                            if (!PlayerFragment.cjUrl.equals(ApiUrls.vodUrl)) {
                                ToastUtil.showShortToast(CommentFragment.this.context, "站外资源无法发表评论！");
                            } else {
                                CommentFragment.this.showLoadingDialogWithMessage("评论中..");
                                // The tapped comment's comment_id is sent as the parent, which
                                // makes this a reply; the top-level post in onClick sends "0"
                                // instead.
                                CommentFragment.this.presenter.postComment(PlayerFragment.vodId, content, "" + App.userBean.getData().getUser_id(), "" + CommentFragment.this.comments.get(position).getComment_id(), App.userBean.getData().getUsername(), new StringRequestListener() {
                                    @Override
                                    public void onError(ANError anError) {
                                        CommentFragment.this.dismiss();
                                        CommentFragment.this.showToast("评论失败：" + anError.getMessage());
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        JSONObject reply = JSON.parseObject(response);
                                        CommentFragment.this.showToast(reply.getString("msg"));
                                        CommentFragment.this.dismiss();
                                        // Resetting to page 1 makes loadComments clear the list
                                        // and reload, so the new reply is fetched with the first
                                        // page.
                                        CommentFragment.this.page = 1;
                                        CommentFragment.this.loadComments();
                                    }
                                });
                            }
                        }
                    };
                }
            }
        });
        // Plays only the refresh animation without firing onRefresh; the first load comes from
        // initData.
        this.refreshLayout.autoRefreshAnimationOnly();
        this.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                CommentFragment.this.page = 1;
                CommentFragment.this.loadComments();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page, and onError steps back on failure. For
                // example, a failed page 3 sets page back to 2, so the next load-more asks for 3
                // again.
                CommentFragment.this.page++;
                CommentFragment.this.loadComments();
            }
        });
    }

    @Override
    public void initData() {
        // Built with only a context; each call's results come back through the listener passed to
        // it.
        this.presenter = new PublicPersenter(this.context);
        loadComments();
    }

    public final void loadComments() {
        this.presenter.loadVodComments(PlayerFragment.vodId, this.page, new StringRequestListener() {
            @Override
            public void onError(ANError anError) {
                // Page 1 is never decremented, so page stays at least 1.
                if (CommentFragment.this.page > 1) {
                    CommentFragment.this.page--;
                }
                // Both finish calls run on every outcome, so neither the refresh indicator nor the
                // load-more indicator keeps spinning.
                CommentFragment.this.refreshLayout.finishRefresh();
                CommentFragment.this.refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(String response) {
                CommentFragment.this.refreshLayout.finishRefresh();
                CommentFragment.this.refreshLayout.finishLoadMore();
                CommentBean commentBean = JSON.parseObject(response, CommentBean.class);
                if (commentBean.getCode() == 200) {
                    // Page 1 replaces the list and later pages append to it. A non-200 response
                    // leaves the list untouched.
                    if (CommentFragment.this.page == 1) {
                        CommentFragment.this.comments.clear();
                    }
                    CommentFragment.this.comments.addAll(commentBean.getData());
                    CommentFragment.this.adapter.notifyDataSetChanged();
                }
                // The empty-state text is updated after every response, including responses with a
                // non-200 code.
                if (StringUtil.isEmpty(CommentFragment.this.comments)) {
                    CommentFragment.this.txtNull.setVisibility(View.VISIBLE);
                } else {
                    CommentFragment.this.txtNull.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.comment})
    public void onClick(View view) {
        // Applies the same login and source checks as a reply, but posts with parent id "0" as a
        // top-level comment.
        if (view.getId() == R.id.comment) {
            if (App.userBean == null) {
                showToast("请先登录");
                startActivity(new Intent(this.context, LoginActivity.class));
                return;
            }
            EditDialogFragment editDialog = new EditDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("hint", "发表评论...");
            editDialog.setArguments(bundle);
            editDialog.show(getChildFragmentManager(), "");
            editDialog.callback = new OnStrInterCallBack() {
                @Override
                public void onResult(String content, int type) {
                    if (!PlayerFragment.cjUrl.equals(ApiUrls.vodUrl)) {
                        ToastUtil.showShortToast(CommentFragment.this.context, "站外资源无法发表评论！");
                    } else {
                        CommentFragment.this.showLoadingDialogWithMessage("评论中..");
                        CommentFragment.this.presenter.postComment(PlayerFragment.vodId, content, "" + App.userBean.getData().getUser_id(), "0", App.userBean.getData().getUsername(), new StringRequestListener() {
                            @Override
                            public void onError(ANError anError) {
                                CommentFragment.this.dismiss();
                                CommentFragment.this.showToast("评论失败：" + anError.getMessage());
                            }

                            @Override
                            public void onResponse(String response) {
                                JSONObject reply = JSON.parseObject(response);
                                CommentFragment.this.showToast(reply.getString("msg"));
                                CommentFragment.this.dismiss();
                                CommentFragment.this.page = 1;
                                CommentFragment.this.loadComments();
                            }
                        });
                    }
                }
            };
        }
    }
}
