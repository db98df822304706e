/*
 * Animates a margin by the interpolated time for one of two targets chosen by kind: kind 0 grows
 * the HomeActivity from-to box's start margin from 0 to margin, any other kind shrinks the
 * PurchaseLauncher success layout's top margin from margin to 0.
 */
package com.melvovio.isubway.app;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import app.purchase.PurchaseLauncher;

public final class MarginAnimation extends Animation {

    public final int kind;
    public final Object target;


    public final int margin;

    public MarginAnimation(Object target, int margin, int kind) {
        this.kind = kind;
        this.target = target;
        this.margin = margin;
    }


    @Override
    public final void applyTransformation(float time, Transformation t) {
        switch (kind) {
            case 0:
                HomeActivity activity = (HomeActivity) target;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.fromToBox.getLayoutParams();
                // With margin 40 and time 0.5 the start margin is 20; at time 1 it reaches 40.
                params.setMarginStart((int) (margin * time));
                activity.fromToBox.setLayoutParams(params);
                break;
            default:
                PurchaseLauncher launcher = (PurchaseLauncher) target;
                // For margin 40, time 0.25 gives 40 + (int)(-40 * 0.25) = 30, and time 1 gives 0.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) launcher.successLayout.getLayoutParams();
                // slide the top margin from its start value down to zero
                layoutParams.topMargin = margin + (int) ((0 - margin) * time);
                launcher.successLayout.setLayoutParams(layoutParams);
                break;
        }
    }

}
