/*
 * Callbacks for next-item and view clicks, completion, retry, handing over the cover and ad views,
 * and position and duration progress.
 */
package xyz.doikki.videocontroller.Interface;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface OnNextListener {

    void onNextClick();
    void onViewClick(View v);
    void onCompleted();
    void onRetry();
    void onInitViews(ImageView coverImageView,TextView adsText);
    void onProgressChanged(int currentPos,int duration);
}
