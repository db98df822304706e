/*
 * Lets a call on a d_2 controller be posted as a plain Runnable; the selector picks which of three
 * static d_2 methods receives it.
 */
package app.dispatch;

public final class AdControllerStateTask implements Runnable {

    public final int selector;
    public final com.inmobi.ads.controllers.d_2 controller;

    public AdControllerStateTask(com.inmobi.ads.controllers.d_2 controller, int selector) {
        this.selector = selector;
        this.controller = controller;
    }

    @Override
    public final void run() {
        int selector = this.selector;
        com.inmobi.ads.controllers.d_2 controller = this.controller;
        // Selector 0 maps to z and 1 to B; C catches every other value, so a new selector needs
        // its own case before default.
        switch (selector) {
            case 0:
                com.inmobi.ads.controllers.d_2.z(controller);
                return;
            case 1:
                com.inmobi.ads.controllers.d_2.B(controller);
                return;
            default:
                com.inmobi.ads.controllers.d_2.C(controller);
                return;
        }
    }
}
