// Stand-in for the customised DKPlayer module "videoplayer" (xyz.doikki.videoplayer.render.TextureRenderView):
// a TextureView whose surface goes to the player, measured to the video's aspect ratio.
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
    private int videoWidth, videoHeight;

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
        if (videoWidth > 0 && videoHeight > 0 && w > 0 && h > 0) {
            // fit the video inside the box, keeping its aspect ratio
            if ((long) videoWidth * h > (long) w * videoHeight) h = w * videoHeight / videoWidth;
            else w = h * videoWidth / videoHeight;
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
