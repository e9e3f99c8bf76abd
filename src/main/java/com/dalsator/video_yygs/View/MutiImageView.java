/*
 * Lays out a horizontal row of images loaded from URLs, each with equal weight and 5 dp padding,
 * and replaces the previous row on each call.
 */
package com.dalsator.video_yygs.View;

import android.content.Context;
import android.widget.LinearLayout;

import com.anythink.nativead.api.ATNativeImageView;
import com.dalsator.video_yygs.Util.DensityUtil;

import java.util.List;

public class MutiImageView extends LinearLayout {
    public int imageSpacing;

    public MutiImageView(Context context) {
        super(context);
        this.setOrientation(HORIZONTAL);
        imageSpacing= DensityUtil.dp2px(context,5);
    }

    /**
     * Each height is the screen width divided by the image count, scaled by height over width,
     * falling back to 600/1024 unless both sizes are positive. For example, a 1080 px screen with
     * 2 images gives 1080 * 600 / 2 / 1024 = 316 px. An empty list only clears the row.
     */
    public void loadImages(List<String> imageUrls,int imageWidth,int imageHeight) {
        removeAllViews();
        int imageCount = imageUrls.size();
        for (String imageUrl : imageUrls) {
            int screenW=getResources().getDisplayMetrics().widthPixels;
            ATNativeImageView imageView = new ATNativeImageView(getContext());
            imageView.setImage(imageUrl);
            imageView.setPadding(imageSpacing, imageSpacing, imageSpacing, imageSpacing);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, screenW*600/imageCount/1024);
            if(imageWidth>0&&imageHeight>0) {
                layoutParams.height=screenW*imageHeight/imageCount/imageWidth;
            }
            layoutParams.weight= 1;
            addView(imageView,layoutParams);
        }
    }
}
