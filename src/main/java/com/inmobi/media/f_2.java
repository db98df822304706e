package com.inmobi.media;


/**
 * A configuration fetch for an account.
 */
public final class f_2 {
    public final String accountId;
    public boolean done;
    public String error;

    public f_2(String accountId) {
        this.accountId = accountId;
    }
}
