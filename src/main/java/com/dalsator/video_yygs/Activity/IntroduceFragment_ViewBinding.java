/*
 * Binds an IntroduceFragment's eleven text, layout and rounded-image fields from its inflated view
 * in one pass and nulls the same fields in unbind, which can run only once.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class IntroduceFragment_ViewBinding implements Unbinder {
  private IntroduceFragment target;

  @UiThread
  public IntroduceFragment_ViewBinding(IntroduceFragment target, View source) {
    this.target = target;

    // scoreText and scoreLayout come from ids ru and rus; PlayerFragment_ViewBinding binds these
    // same ids too, and each lookup only searches the view passed in as source.
    target.scoreText = Utils.findRequiredViewAsType(source, R.id.ru, "field 'scoreText'", TextView.class);
    target.scoreLayout = Utils.findRequiredViewAsType(source, R.id.rus, "field 'scoreLayout'", LinearLayout.class);
    // titleText and subtitleText are read from ids a and b as they stand; each lookup casts to
    // TextView and throws if the view there is another type.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.a, "field 'titleText'", TextView.class);
    target.subtitleText = Utils.findRequiredViewAsType(source, R.id.b, "field 'subtitleText'", TextView.class);
    // The view must be a RoundedImageView, not just any ImageView, for the typed lookup to pass.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RoundedImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.vodArea = Utils.findRequiredViewAsType(source, R.id.vod_area, "field 'vodArea'", TextView.class);
    target.vodYear = Utils.findRequiredViewAsType(source, R.id.vod_year, "field 'vodYear'", TextView.class);
    target.vodClass = Utils.findRequiredViewAsType(source, R.id.vod_class, "field 'vodClass'", TextView.class);
    target.vodActor = Utils.findRequiredViewAsType(source, R.id.vod_actor, "field 'vodActor'", TextView.class);
    target.vodBlurb = Utils.findRequiredViewAsType(source, R.id.vod_blurb, "field 'vodBlurb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroduceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeat call hits the null check above and
    // throws.
    this.target = null;

    target.scoreText = null;
    target.scoreLayout = null;
    target.titleText = null;
    target.subtitleText = null;
    target.icon = null;
    target.name = null;
    target.vodArea = null;
    target.vodYear = null;
    target.vodClass = null;
    target.vodActor = null;
    target.vodBlurb = null;
  }
}
