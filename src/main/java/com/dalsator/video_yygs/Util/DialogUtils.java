/*
 * Builds the app's modal dialogs on one shared Dialog style. Each method inflates its own layout,
 * looks up views by ID, shows the dialog and then wires the buttons. Every dialog is made
 * non-cancelable, so the only way out is a button handler. Where a callback is passed, the caller
 * decides what each clicked view does, while the helper decides whether the dialog also closes.
 * Text given to the announcement, confirm and update dialogs is rendered as HTML.
 */
package com.dalsator.video_yygs.Util;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalsator.video_yygs.Interface.OnStrInterCallBack;
import com.dalsator.video_yygs.Interface.OnUpDialogClickListener;
import com.dalsator.video_yygs.R;

public class DialogUtils {

    /**
     * Shows a red-titled notice that can only be acknowledged: the shared hint layout's cancel
     * button is hidden, and confirm just dismisses the dialog.
     */
    public static void showAnnouncement(Context context, String announcement) {
        Log.e("this", "showAnnouncement");
        final Dialog dialog = new Dialog(context, R.style.dialogs);
        View contentView = View.inflate(context, R.layout.dialog_hint, null);
        TextView titleTextView = contentView.findViewById(R.id.a);
        TextView messageTextView = contentView.findViewById(R.id.textx);
        AppCompatTextView cancelButton = contentView.findViewById(R.id.qx);
        AppCompatTextView confirmButton = contentView.findViewById(R.id.gx);
        dialog.setContentView(contentView);
        dialog.show();
        cancelButton.setVisibility(View.GONE);
        titleTextView.setText("公告");
        titleTextView.setTextColor(context.getResources().getColor(R.color.red));
        dialog.setCancelable(false);
        // LinkMovementMethod makes anchor tags in the HTML body respond to taps; without it, links
        // render but do nothing when tapped.
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        messageTextView.setText(Html.fromHtml(announcement));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Both buttons share one listener. The callback receives the dialog and the clicked view, so
     * it must tell cancel from confirm by view ID. The dialog is dismissed after the callback
     * returns, whichever button was pressed.
     */
    public static void showConfirmDialog(Context context, String message, OnUpDialogClickListener onUpDialogClickListener) {
        final Dialog dialog = new Dialog(context, R.style.dialogs);
        View contentView = View.inflate(context, R.layout.dialog_hint, null);
        TextView messageTextView = contentView.findViewById(R.id.textx);
        AppCompatTextView cancelButton = contentView.findViewById(R.id.qx);
        AppCompatTextView confirmButton = contentView.findViewById(R.id.gx);
        dialog.setContentView(contentView);
        dialog.show();
        dialog.setCancelable(false);
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        messageTextView.setText(Html.fromHtml(message));
        View.OnClickListener clickListener = new View.OnClickListener() {
            public void onClick(View view) {
                onUpDialogClickListener.onClick(dialog, view);
                dialog.dismiss();
            }
        };
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
    }

    /**
     * Unlike the confirm dialog, this one never dismisses itself. Every button, including the
     * separate update button, only forwards to the callback, which owns closing the dialog. With
     * forceUpdate true the cancel button is hidden, and because the dialog is non-cancelable, the
     * user cannot leave unless the callback acts.
     */
    public static void showUpdateDialog(Context context, String message, boolean forceUpdate, OnUpDialogClickListener onUpDialogClickListener) {
        final Dialog dialog = new Dialog(context, R.style.dialogs);
        View contentView = View.inflate(context, R.layout.dialog_up, null);
        TextView messageTextView = contentView.findViewById(R.id.textx);
        AppCompatTextView cancelButton = contentView.findViewById(R.id.qx);
        AppCompatTextView confirmButton = contentView.findViewById(R.id.gx);
        TextView updateButton = contentView.findViewById(R.id.up);
        dialog.setContentView(contentView);
        dialog.show();
        messageTextView.setText(Html.fromHtml(message));
        dialog.setCancelable(false);
        if (forceUpdate) {
            cancelButton.setVisibility(View.GONE);
        }
        View.OnClickListener clickListener = new View.OnClickListener() {
            public void onClick(View view) {
                onUpDialogClickListener.onClick(dialog, view);
            }
        };
        updateButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
    }

    /**
     * Only the confirm button reports the entered text, together with a fixed code of 1; cancel
     * dismisses without calling back. The text is read at click time, so it reflects whatever the
     * user has typed into that field.
     */
    public static void showUsernameDialog(Context context, OnStrInterCallBack onStrInterCallBack) {
        final Dialog dialog = new Dialog(context, R.style.dialogs);
        View contentView = View.inflate(context, R.layout.dialog_username, null);
        TextView usernameTextView = contentView.findViewById(R.id.textx);
        AppCompatTextView cancelButton = contentView.findViewById(R.id.qx);
        AppCompatTextView confirmButton = contentView.findViewById(R.id.gx);
        dialog.setContentView(contentView);
        dialog.show();
        dialog.setCancelable(false);
        View.OnClickListener clickListener = new View.OnClickListener() {
            public void onClick(View view) {
                if (view.getId() == R.id.gx) {
                    onStrInterCallBack.onResult(usernameTextView.getText().toString(), 1);
                }
                dialog.dismiss();
            }
        };
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
    }

    /**
     * Shows an explanatory dialog whose content comes entirely from its layout; its single button
     * only dismisses it.
     */
    public static void showExplainDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.dialogs);
        View contentView = View.inflate(context, R.layout.dialog_explain, null);
        AppCompatTextView confirmButton = contentView.findViewById(R.id.gx);
        dialog.setContentView(contentView);
        dialog.show();
        dialog.setCancelable(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
