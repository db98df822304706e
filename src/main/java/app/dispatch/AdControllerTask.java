/*
 * Binds an a_2 controller to a w9_2 component so that one of three static a_2 calls taking both
 * can run later, chosen by the selector.
 */
package app.dispatch;

import com.inmobi.media.w9_2;

public final class AdControllerTask implements Runnable {

    public final int selector;
    public final com.inmobi.ads.controllers.a_2 controller;
    public final w9_2 component;

    public AdControllerTask(com.inmobi.ads.controllers.a_2 controller, w9_2 component, int selector) {
        this.selector = selector;
        this.controller = controller;
        this.component = component;
    }

    @Override
    public final void run() {
        int selector = this.selector;
        w9_2 component = this.component;
        com.inmobi.ads.controllers.a_2 controller = this.controller;
        // Selector 0 calls c, 1 calls the two-argument d and any other value calls b; this d takes
        // the component too, unlike the one-argument d in the action task.
        switch (selector) {
            case 0:
                com.inmobi.ads.controllers.a_2.c(controller, component);
                return;
            case 1:
                com.inmobi.ads.controllers.a_2.d(controller, component);
                return;
            default:
                com.inmobi.ads.controllers.a_2.b(controller, component);
                return;
        }
    }
}
