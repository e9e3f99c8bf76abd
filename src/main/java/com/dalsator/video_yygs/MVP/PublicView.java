package com.dalsator.video_yygs.MVP;

/** The screen side of PublicPersenter. */
public interface PublicView {
    void showLoading();

    void hideLoading();

    /** A request's answer; type tells which request it answers. */
    void onSuccess(String json, int type);

    void onError(Throwable e);

    /** A parsed play URL (or the parse's message); only the players take it. */
    default void onUrlParsed(String url, String msg, int type) {
    }
}
