// Stand-in for the customised DKPlayer module "videoplayer" (xyz.doikki.videoplayer.render.RenderViewFactory).
package xyz.doikki.videoplayer.render;

import android.content.Context;

public abstract class RenderViewFactory {

    public abstract IRenderView createRenderView(Context context);

    /** The factory a VideoView uses until setRenderViewFactory is called: a TextureView. */
    public static RenderViewFactory texture() {
        return new RenderViewFactory() {
            @Override
            public IRenderView createRenderView(Context context) {
                return new TextureRenderView(context);
            }
        };
    }
}
