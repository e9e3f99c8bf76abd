package xyz.doikki.videocontroller.Interface;

/**
 * Danmaku settings: text size, number of lines, speed.
 */
public interface OnSettingsChangedListener {

    void onZtChanged(int size);

    void onQyChanged(int lines);

    void onSdChanged(int speed);
}
