package xyz.doikki.videocontroller.Interface;

public interface OnRatioListener {

    /** 1 = 16:9, 2 = 4:3, 3 = fill, 4 = stretch, 5 = default. */
    void onRatioSelected(int ratio);
}
