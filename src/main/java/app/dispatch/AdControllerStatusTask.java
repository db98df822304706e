/*
 * Defers handing an InMobiAdRequestStatus to an e_2 controller: run passes both to e_2.m for
 * selector 0 and to e_2.s for any other value.
 */
package app.dispatch;

import com.inmobi.ads.InMobiAdRequestStatus;

public final class AdControllerStatusTask implements Runnable {

    public final int selector;
    public final com.inmobi.ads.controllers.e_2 controller;
    /**
     * Held until run and passed through as captured; nothing here checks it for null.
     */
    public final InMobiAdRequestStatus status;

    public AdControllerStatusTask(com.inmobi.ads.controllers.e_2 controller, InMobiAdRequestStatus status, int selector) {
        this.selector = selector;
        this.controller = controller;
        this.status = status;
    }

    @Override
    public final void run() {
        int selector = this.selector;
        InMobiAdRequestStatus status = this.status;
        com.inmobi.ads.controllers.e_2 controller = this.controller;
        switch (selector) {
            case 0:
                com.inmobi.ads.controllers.e_2.m(controller, status);
                return;
            default:
                com.inmobi.ads.controllers.e_2.s(controller, status);
                return;
        }
    }
}
