/*
 * Defers one of four static calls on an a_2 controller as a plain Runnable, so it can be handed to
 * an executor or handler; the selector fixed at construction picks the call.
 */
package app.dispatch;

import com.inmobi.ads.controllers.a_2;

public final class AdControllerActionTask implements Runnable {

    public final int selector;
    public final com.inmobi.ads.controllers.a_2 controller;

    public AdControllerActionTask(com.inmobi.ads.controllers.a_2 controller, int selector) {
        this.selector = selector;
        this.controller = controller;
    }

    @Override
    public final void run() {
        int selector = this.selector;
        com.inmobi.ads.controllers.a_2 controller = this.controller;
        // Selectors 0, 1 and 2 are matched exactly; every other value, negatives included, takes
        // the a_2.f.b branch.
        switch (selector) {
            case 0:
                com.inmobi.ads.controllers.a_2.d(controller);
                return;
            case 1:
                com.inmobi.ads.controllers.a_2.e(controller);
                return;
            case 2:
                a_2.f.a(controller);
                return;
            default:
                a_2.f.b(controller);
                return;
        }
    }
}
