// Stand-in for the Vungle SDK's Advertisement model (the SDK is not served by any registry).
package com.vungle.warren.model;

public class Advertisement {
    public String id;
}
