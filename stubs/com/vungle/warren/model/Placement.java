// Stand-in for the Vungle SDK's Placement model (the SDK is not served by any registry).
package com.vungle.warren.model;

public class Placement {
    public String id;
}
