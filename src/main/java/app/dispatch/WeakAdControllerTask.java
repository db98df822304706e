/*
 * Defers a call that takes an a_2 controller together with a WeakReference, routing to the nested
 * a_2.k.a for selector 0 and to a_2.k.b otherwise.
 */
package app.dispatch;

import com.inmobi.ads.controllers.a_2;

import java.lang.ref.WeakReference;

public final class WeakAdControllerTask implements Runnable {

    public final int selector;
    public final com.inmobi.ads.controllers.a_2 controller;
    /**
     * Passed on as is; run never calls get, so checking whether the referent is still alive is
     * left to the target method.
     */
    public final WeakReference reference;

    public WeakAdControllerTask(com.inmobi.ads.controllers.a_2 controller, WeakReference reference, int selector) {
        this.selector = selector;
        this.controller = controller;
        this.reference = reference;
    }

    @Override
    public final void run() {
        int selector = this.selector;
        WeakReference reference = this.reference;
        com.inmobi.ads.controllers.a_2 controller = this.controller;
        switch (selector) {
            case 0:
                a_2.k.a(controller, reference);
                return;
            default:
                a_2.k.b(controller, reference);
                return;
        }
    }
}
