/*
 * A full-width dialog, 60 dp high and anchored to the bottom, that gives its field focus and
 * raises the keyboard. On send it hands non-blank text to callback. initWindow sizes the window
 * and sets up the EditText, and onActivityCreated sets the hint from the "hint" argument. onStart
 * switches the window to adjust-resize, so the keyboard pushes the dialog up. Blank input shakes
 * the field instead of sending.
 */
package com.dalsator.video_yygs.Activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsator.video_yygs.Base.BaseDialogFragment;
import com.dalsator.video_yygs.Interface.OnStrInterCallBack;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.DensityUtil;
import com.dalsator.video_yygs.Util.StringUtil;


public class EditDialogFragment extends BaseDialogFragment {

    @BindView(R.id.text)
    EditText text;

    /**
     * Must be set before send is pressed with non-blank text, because onClick calls it directly.
     */
    public OnStrInterCallBack callback;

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
        return R.layout.edit_dialog;
    }

    @Override
    public void initWindow(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params=window.getAttributes();
        params.width=WindowManager.LayoutParams.MATCH_PARENT;
        params.height= DensityUtil.dp2px(context,60.0F);
        params.gravity= Gravity.BOTTOM;
        window.setAttributes(params);

        setupInput(context,text);

    }

    public void shakeView(View view) {
        // The X offset is 0 + v × 8 px, where v comes from CycleInterpolator(6). So the view
        // swings between -8 and +8 px six times in 300 ms and ends back at 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                "translationX",
                0, 8);
        animator.setDuration(300);
        animator.setInterpolator(new CycleInterpolator(6));
        animator.start();
    }

    public void hideKeyboard(Context ctx, View view){
        InputMethodManager imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

    }

    public void setCallback(OnStrInterCallBack callback) {
        this.callback = callback;
    }

    public void showKeyboard(EditText editText){
        InputMethodManager imm = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText,0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fragment must have an arguments bundle. If the "hint" key is missing, the hint is
        // set to null.
        text.setHint(getArguments().getString("hint"));

    }

    @OnClick({R.id.text,R.id.send})
    public void onClick(View view) {
        // Taps on the text field also arrive here but do nothing.
        if (view.getId() == R.id.send) {
            if (StringUtil.isBlank(text.getText().toString())) {
                shakeView(text);
            } else {
                // The result is passed with code 0. After the dialog is dismissed, the keyboard is
                // hidden using the field's window token.
                callback.onResult(text.getText().toString(), 0);
                dismiss();
                hideKeyboard(context, text);
            }
        }
    }

    public void setupInput(Context context, EditText commentInput) {

        commentInput.findFocus();
        commentInput.setFocusable(true);
        commentInput.setFocusableInTouchMode(true);

        commentInput.requestFocus();

        // Input is limited to 30 characters on one line, and full-screen extract editing is turned
        // off.
        commentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        commentInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        commentInput.setSingleLine(true);

        showKeyboard(commentInput);

        // show the keyboard again after a short delay
        commentInput.postDelayed(() -> showKeyboard(commentInput), 300);
    }

}
