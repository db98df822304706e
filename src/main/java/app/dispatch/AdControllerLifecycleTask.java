/*
 * Packages a deferred call on an e_2 controller as a Runnable, picking among three static e_2
 * methods by the selector given at construction.
 */
package app.dispatch;

public final class AdControllerLifecycleTask implements Runnable {

    public final int selector;
    public final com.inmobi.ads.controllers.e_2 controller;

    public AdControllerLifecycleTask(com.inmobi.ads.controllers.e_2 controller, int selector) {
        this.selector = selector;
        this.controller = controller;
    }

    @Override
    public final void run() {
        int selector = this.selector;
        com.inmobi.ads.controllers.e_2 controller = this.controller;
        // Selector 0 runs w and 1 runs v; every other value, negatives included, falls to q.
        switch (selector) {
            case 0:
                com.inmobi.ads.controllers.e_2.w(controller);
                return;
            case 1:
                com.inmobi.ads.controllers.e_2.v(controller);
                return;
            default:
                com.inmobi.ads.controllers.e_2.q(controller);
                return;
        }
    }
}
