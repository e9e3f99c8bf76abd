/*
 * Presents a one-line text input as a full-width dialog anchored at the bottom of the screen, 45
 * dp tall, and brings up the soft keyboard once the window is configured. Pressing send with empty
 * text shakes the field. Otherwise the text goes to the registered callback with 0 as the second
 * argument, then the dialog is dismissed and the keyboard hidden. setCallback must be called
 * before send is tapped, since the callback is invoked without a null check.
 */
package com.dalsator.video_yygs.View;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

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
    @BindView(R.id.send)
    AppCompatButton send;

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
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DensityUtil.dp2px(context,45);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        focusAndShowInput(context,text);

    }

    /**
     * The CycleInterpolator turns the 0-to-8 range into a sine swing, so the view oscillates
     * between -8 and +8 px through six full cycles within 300 ms.
     */
    public void shakeView(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X.getName(), 0.0f, 8.0f);
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(new CycleInterpolator(6.0f));
        objectAnimator.start();
    }
    /**
     * HIDE_NOT_ALWAYS lets the system keep the keyboard open if the user opened it explicitly.
     */
    public void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    public OnStrInterCallBack callback;
    public void setCallback(OnStrInterCallBack callback) {
        this.callback = callback;
    }
    public void showKeyboard(EditText editText){
        ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText,
                0);
    }
    /**
     * Both the send button and the field route here, but only send has a case; a tap on the field
     * matches nothing and does nothing.
     */
    @OnClick({R.id.send, R.id.text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send:
                // Empty input is rejected with a shake and the dialog stays open, so the callback
                // only ever receives non-empty text.
                if (StringUtil.isEmpty(text.getText().toString())) {
                    shakeView(text);
                    return;
                }
                callback.onResult(text.getText().toString(),0);
                dismiss();
                hideKeyboard(context,text);
                break;
        }
    }
    /**
     * Focuses the field, caps input at 30 characters, keeps it on a single line and disables the
     * full-screen extract editor. It then asks for the keyboard twice, immediately and again after
     * 300 ms.
     */
    public void focusAndShowInput(Context context, EditText editText) {
        editText.findFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        editText.setSingleLine(true);
        showKeyboard(editText);
        editText.postDelayed(() -> showKeyboard(editText), 300);
    }
}
