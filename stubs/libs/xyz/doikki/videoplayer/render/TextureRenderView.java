// Stand-in for the customised DKPlayer module "videoplayer" (xyz.doikki.videoplayer.render.TextureRenderView):
// a TextureView whose surface goes to the player, measured to the video's aspect ratio or the chosen scale type.
package xyz.doikki.videoplayer.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import xyz.doikki.videoplayer.player.AbstractPlayer;

public class TextureRenderView extends TextureView implements IRenderView, TextureView.SurfaceTextureListener {

    private AbstractPlayer player;
    private Surface surface;
    private int videoWidth, videoHeight, scaleType;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public void attachToPlayer(AbstractPlayer player) {
        this.player = player;
        if (surface != null) player.setSurface(surface);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public void setScaleType(int type) {
        scaleType = type;
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void release() {
        if (surface != null) surface.release();
        surface = null;
        player = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        int rw = scaleType == 1 ? 16 : scaleType == 2 ? 4 : videoWidth, rh = scaleType == 1 ? 9 : scaleType == 2 ? 3 : videoHeight;
        if (scaleType == 3) {
            setMeasuredDimension(w, h);
        } else if (scaleType == 4 && videoWidth > 0 && videoHeight > 0) {
            setMeasuredDimension(videoWidth, videoHeight);
        } else if (rw > 0 && rh > 0 && w > 0 && h > 0) {
            // fit the ratio (16:9, 4:3 or the video's own) inside the box
            if ((long) rw * h > (long) w * rh) h = w * rh / rw;
            else w = h * rw / rh;
            setMeasuredDimension(w, h);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    /**
     * This stub returns true and releases its Surface, so the texture is dropped whenever the view
     * leaves the window, and a new Surface is made on the next onSurfaceTextureAvailable.
     * DKPlayer's TextureRenderView returns false and sets its saved SurfaceTexture back instead.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) player.setSurface(null);
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
