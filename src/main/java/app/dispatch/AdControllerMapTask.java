/*
 * Carries an e_2 controller and a raw Map to a later run, which hands the pair to e_2.u for
 * selector 0 and to e_2.t otherwise.
 */
package app.dispatch;

import java.util.Map;

public final class AdControllerMapTask implements Runnable {

    public final int selector;
    public final com.inmobi.ads.controllers.e_2 controller;
    /**
     * Stored as given and passed on without a copy, so edits the caller makes before run are
     * visible to the target call.
     */
    public final Map map;

    public AdControllerMapTask(com.inmobi.ads.controllers.e_2 controller, Map map, int selector) {
        this.selector = selector;
        this.controller = controller;
        this.map = map;
    }

    @Override
    public final void run() {
        int selector = this.selector;
        Map map = this.map;
        com.inmobi.ads.controllers.e_2 controller = this.controller;
        switch (selector) {
            case 0:
                com.inmobi.ads.controllers.e_2.u(controller, map);
                return;
            default:
                com.inmobi.ads.controllers.e_2.t(controller, map);
                return;
        }
    }
}
