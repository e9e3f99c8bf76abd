package com.dalsator.video_yygs.View.gl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * Render views for sources that get a shading layer (InfoBean.shadingLayer): the video with a dark band
 * over its lower part, where such sources burn in their own captions and adverts. A plain stand-in for
 * a GL renderer.
 */
public class GlRenderViewFactory extends RenderViewFactory {

    @Override
    public IRenderView createRenderView(Context context) {
        return new ShadedRenderView(context);
    }

    static class ShadedRenderView extends FrameLayout implements IRenderView {
        private final TextureRenderView video;

        ShadedRenderView(Context context) {
            super(context);
            video = new TextureRenderView(context);
            addView(video, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            int top = video.getBottom() - video.getHeight() / 5;
            canvas.save();
            canvas.clipRect(video.getLeft(), top, video.getRight(), video.getBottom());
            canvas.drawColor(Color.argb(230, 0, 0, 0));
            canvas.restore();
        }

        @Override
        public void attachToPlayer(AbstractPlayer player) {
            video.attachToPlayer(player);
        }

        @Override
        public void setVideoSize(int videoWidth, int videoHeight) {
            video.setVideoSize(videoWidth, videoHeight);
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void release() {
            video.release();
        }
    }
}
