package com.inmobi.media;


/**
 * Options of a page load: whether to retry and how often.
 */
public final class s1_2 {
    public int retries;
    public final java.util.ArrayList<String> loaded = new java.util.ArrayList<>();
}
