/*
 * Shows an episode picker as a dialog: a five-column grid of episodes, a number box that scrolls
 * the grid to a typed episode, and a button that flips the list order. The owner fills the shared
 * episodes list through replaceEpisodes and sets scrollPosition before the dialog is shown,
 * because onActivityCreated builds the adapter on that same list and scrolls to that position
 * once. Taps on a grid item go to the OnEpisodeSelectedListener with the episode object at that
 * position. The reversed flag and the list order change together, and the typed-number mapping
 * relies on both staying in step.
 */
package com.dalsator.video_yygs.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsator.video_yygs.Adapter.PlayNumAdapter;
import com.dalsator.video_yygs.Base.BaseDialogFragment;
import com.dalsator.video_yygs.Bean.EpisodeBean;
import com.dalsator.video_yygs.Interface.OnClickItemListener;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectNumFragment extends BaseDialogFragment {
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.dx)
    public ImageView dx;
    @BindView(R.id.xj_txt)
    public TextView txtXj;
    @BindView(R.id.bg)
    public LinearLayout bg;
    @BindView(R.id.num_edt)
    public EditText edtNum;

    public PlayerFragment playerFragment;

    /**
     * Shared by reference with the adapter; replaceEpisodes and the reverse button change it in
     * place, so the adapter sees the change without being rebuilt.
     */
    public List<EpisodeBean.GatherListBean> episodes = new ArrayList<>();

    public int currentPosition;

    /**
     * Adapter index passed to scrollToPosition once in onActivityCreated; changing it after the
     * grid is built does not move the grid.
     */
    public int scrollPosition;

    /**
     * True when episodes is in descending order; the number box uses it to turn an episode number
     * into an adapter index.
     */
    public boolean reversed = false;

    public PlayNumAdapter adapter;

    public SelectNumFragment() {
    }

    public SelectNumFragment(PlayerFragment playerFragment) {
        this.playerFragment = playerFragment;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialogs;
    }

    @Override
    public int getLayoutId() {
        return R.layout.selectnum_layout;
    }

    @Override
    public void initWindow(Window window) {
        int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels; // 屏幕宽度
        int screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels; // 屏幕高度

        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);

        // In portrait the dialog fills the space left below a full-width 16:9 area; e.g. a
        // 1080x2340 screen gives a 1080 / 1920 * 1080 = 607 px area, so the dialog is 1733 px tall
        // at the bottom.
        int rotation = window.getWindowManager().getDefaultDisplay().getRotation();
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            int height = (int) (screenWidth / 1920.0f * 1080); // 保持 16:9 比例
            params.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度全屏
            params.height = screenHeight - height; // 高度为剩余空间
            params.gravity = Gravity.BOTTOM;  // 将分割出的部分放在底部
        } else {
            // In landscape it docks on the right at a third of the width plus 50dp; e.g. a 2340 px
            // wide screen gives 780 px plus the pixel value of 50dp.
            int width = screenWidth / 3; // 占用屏幕宽度的 1/3
            params.width =  DensityUtil.dp2px(context, 50.0f) + width; // 宽度为屏幕的 1/3 加 50dp
            params.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度全屏
            params.gravity = Gravity.END;  // 右对齐
        }
        window.setAttributes(params);
    }

    public void setOnEpisodeSelectedListener(OnEpisodeSelectedListener listener) {
        this.onEpisodeSelectedListener = listener;
    }

    public OnEpisodeSelectedListener onEpisodeSelectedListener;

    /**
     * Receives the episode object rather than an index, so the receiver gets the right episode
     * whatever the current order.
     */
    public interface OnEpisodeSelectedListener {
        void onSelected(EpisodeBean.GatherListBean selectBean);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 初始化 RecyclerView
        adapter = new PlayNumAdapter(context, episodes);
        adapter.playerFragment = playerFragment;
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));  // 5 列
        recycler.setAdapter(adapter);
        adapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onItemSelected(int position, String data) {
                // position indexes the current order of episodes, so after a reverse the same slot
                // yields a different episode; the listener is called without a null check, so it
                // must be set before the user can tap.
                onEpisodeSelectedListener.onSelected(episodes.get(position));
            }
        });
        recycler.scrollToPosition(scrollPosition);

        // 给输入框添加文本监听器
        edtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString().trim();
                if (!input.isEmpty()) {
                    try {
                        // Descending, episode n sits at index size - n; e.g. 40 episodes and input
                        // 3 gives index 37. Ascending, it sits at n - 1, so 3 gives index 2.
                        if (reversed){
                            smoothScrollTo(episodes.size() - Integer.valueOf(s.toString()));
                        }else {
                            smoothScrollTo(Integer.valueOf(s.toString()) - 1);
                        }
                    } catch (NumberFormatException e) {
                        Log.e("SelectNumFragment", "输入不是数字");
                    }
                }
            }
        });
    }

    public final void smoothScrollTo(int position) {
        RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Numbers outside 1..size map to indices outside the list and are ignored here; e.g. input
        // 0 in ascending order gives -1.
        if (position < 0 || position >= episodes.size()) return; // 输入的集数不在列表内
        // Snapping to start puts the target row at the top of the grid instead of just bringing it
        // into view.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    @OnClick({R.id.dx})
    public void onClick(View view) {
        if (view.getId() == R.id.dx) {
            // With a null or empty list the flag stays as it is, but the icon below is still
            // refreshed to match it.
            if (episodes != null && !episodes.isEmpty()) {
                reversed = !reversed;
                Collections.reverse(episodes);
                adapter.notifyDataSetChanged();
            }
            if (reversed){
                dx.setImageResource(R.mipmap.zx);
            }else {
                dx.setImageResource(R.mipmap.dx);
            }
        }
    }

    /**
     * Copies into the existing list instead of swapping the reference, so an adapter built on it
     * keeps seeing the same object; reversed is not reset here.
     */
    public void replaceEpisodes(List<EpisodeBean.GatherListBean> episodes) {
        this.episodes.clear();
        this.episodes.addAll(episodes);
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
