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
        // Kind 0 expects a HomeActivity. Kind 1, onboarding, never leaves by back: it only closes
        // a page opened over a step (terms, privacy policy). Any other kind does nothing.
        switch (kind) {
            case 0:
                ((HomeActivity) this.activity).handleBackPressed();
                break;
            case 1:
                this.activity.getSupportFragmentManager().popBackStack();
                break;
        }
    }
}
