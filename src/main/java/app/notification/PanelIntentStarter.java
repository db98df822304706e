package app.notification;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.core.MetroHelper;

/**
 * Starts a notification's link intent from the context of the web panel's view. Any failure,
 * such as no activity for the link, is printed rather than thrown.
 */
public final class PanelIntentStarter implements Runnable {
    public final MetroHelper panel;
    public final Intent intent;

    public PanelIntentStarter(MetroHelper panel, Intent intent) {
        this.panel = panel;
        this.intent = intent;
    }

    @Override
    public final void run() {
        try {
            Context context = ((View) panel.primary).getContext();
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
