package com.melvovio.isubway.app;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

public final class BackPressedCallback extends OnBackPressedCallback {

    public final int kind;
    public final AppCompatActivity activity;

    public BackPressedCallback(AppCompatActivity activity, boolean enabled, int kind) {
        super(enabled);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        // Only kind 0 does anything, and it expects a HomeActivity. Any other kind still takes the
        // back press and then does nothing.
        switch (kind) {
            case 0:
                ((HomeActivity) this.activity).handleBackPressed();
                break;
        }
    }
}
