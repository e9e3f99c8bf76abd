package com.dalsator.video_yygs.Bean;

/**
 * The server's answers that the whole app reads while it runs: the config and the update check.
 */
public class InitModel {
    private static final InitModel INSTANCE = new InitModel();
    private InfoBean infoBean;
    private UpdetaBean updetaBean;

    public static InitModel getInstance() {
        return INSTANCE;
    }

    public InfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(InfoBean infoBean) {
        this.infoBean = infoBean;
    }

    /** The config's data, or null before a config is loaded. */
    public InfoBean.DataBean getInfoData() {
        return infoBean == null ? null : infoBean.getData();
    }

    public UpdetaBean getUpdetaBean() {
        return updetaBean;
    }

    public void setUpdetaBean(UpdetaBean updetaBean) {
        this.updetaBean = updetaBean;
    }
}
