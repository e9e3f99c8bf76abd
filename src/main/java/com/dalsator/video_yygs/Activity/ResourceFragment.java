/*
 * Shows a list of episodes in a dialog fragment and passes the user's pick back to the caller. The
 * caller supplies the episode list and a click listener through the setters before the dialog is
 * shown. onActivityCreated then builds a ResourceAdapter over that list and wraps the listener so
 * that each selection is forwarded and the dialog closes.
 */
package com.dalsator.video_yygs.Activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalsator.video_yygs.Adapter.ResourceAdapter;
import com.dalsator.video_yygs.Base.BaseDialogFragment;
import com.dalsator.video_yygs.Bean.EpisodeBean;
import com.dalsator.video_yygs.Interface.OnClickItemListener;
import com.dalsator.video_yygs.R;

import java.util.List;

public class ResourceFragment extends BaseDialogFragment {
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    public List<EpisodeBean> episodes;
    public OnClickItemListener itemClickListener;
    public ResourceAdapter adapter;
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
        return R.layout.resource_fragment;
    }

    /**
     * In portrait the dialog sits at the bottom, below a 16:9 band as wide as the screen. A
     * 1080x2340 screen gives bottom = 1080 / 1920 * 1080 = 607 and a dialog 1733 pixels tall. In
     * landscape it becomes a full-height panel on the end edge, a quarter of the screen wide.
     */
    @Override
    public void initWindow(Window window) {
        DisplayMetrics outMetrics = getActivity().getResources().getDisplayMetrics();
        int widthPixels= outMetrics.widthPixels;
        int heightPixels= getActivity().getResources().getDisplayMetrics().heightPixels;
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager wm = window.getWindowManager();
        int rotation = wm.getDefaultDisplay().getRotation();
        if (rotation == Surface.ROTATION_0 ||rotation == Surface.ROTATION_180) {
            int bottom = (int) (((float) widthPixels/1920) * 1080);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = heightPixels - bottom;
            params.gravity = Gravity.BOTTOM;
        } else {
            params.width = widthPixels / 4;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.END;
        }
        window.setAttributes(params);
    }

    /**
     * Read only when onActivityCreated builds the adapter, so a list passed in after that does not
     * reach the adapter.
     */
    public void setEpisodes(List<EpisodeBean> episodes){
        this.episodes=episodes;
    }
    public void setOnClickItemListener(OnClickItemListener listener){
        this.itemClickListener=listener;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter=new ResourceAdapter(context,episodes);
        // The caller's listener must be set by the time an item is tapped; it receives the
        // position and id first, and then the dialog dismisses itself.
        adapter.listener = new OnClickItemListener() {
            @Override
            public void onItemSelected(int position, String id) {
                itemClickListener.onItemSelected(position,id);
                dismiss();
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(adapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
