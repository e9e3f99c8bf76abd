package xyz.doikki.videocontroller.Interface;

public interface onSpeedListener {

    void onSpeedSelected(float speed);
}
