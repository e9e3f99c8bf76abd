// Stand-in for the customised DKPlayer module "videocontroller" (xyz.doikki.videocontroller.StandardVideoController):
// the player screens' controller: a loading indicator and, after addDefaultControlComponent(title, isLive), the
// VodControlView bars with title, progress and the hooks of the host's OnNextListener.
package xyz.doikki.videocontroller;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import xyz.doikki.videocontroller.Interface.OnNextListener;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.BaseVideoView;

public class StandardVideoController extends BaseVideoController {

    public OnNextListener nextListener;
    public VodControlView vodControlView;
    public final ProgressBar loading;
    private String title = "";

    public StandardVideoController(Context context) {
        super(context);
        loading = new ProgressBar(context);
        loading.setVisibility(View.GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Adds the default bars with this title (isLive hides the seek bar). */
    public void addDefaultControlComponent(String title, boolean isLive) {
        vodControlView = new VodControlView(getContext(), this, isLive);
        addControlComponent(vodControlView);
        setTitleView(title);
    }

    public void setNextListener(OnNextListener nextListener) {
        this.nextListener = nextListener;
    }

    public void setTitleView(String title) {
        this.title = title;
        if (vodControlView != null) vodControlView.title.setText(title);
    }

    public String getTitleView() {
        return title;
    }

    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        boolean busy = playState == BaseVideoView.STATE_PREPARING || playState == BaseVideoView.STATE_BUFFERING;
        loading.setVisibility(busy ? View.VISIBLE : View.GONE);
        if (playState == BaseVideoView.STATE_PREPARED) show();
    }
}
