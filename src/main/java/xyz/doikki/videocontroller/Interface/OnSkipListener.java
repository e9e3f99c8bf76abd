/*
 * Receives the intro and outro skip seconds and the confirm tap from the skip dialog.
 */
package xyz.doikki.videocontroller.Interface;

public interface OnSkipListener {

    void onStartSkipChanged(int seconds);
    void onEndSkipChanged(int seconds);
    void onSkipConfirmed();
}
