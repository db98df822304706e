package com.vungle.warren;

/**
 * A play request: the placement and the callback told about its outcome.
 */
public final class PlayAdInfo {
    public final String adRequest;
    public final ShortcutType playCallback;

    public PlayAdInfo(String adRequest, ShortcutType playCallback) {
        this.adRequest = adRequest;
        this.playCallback = playCallback;
    }
}
