/*
 * Posts an AdMetaInfo to a c_2 controller later: run passes both to c_2.y when the selector is 0
 * and to c_2.z for any other selector.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;

public final class ControllerMetaInfoTask implements Runnable {

    public final int selector;
    public final com.inmobi.ads.controllers.c_2 controller;
    public final AdMetaInfo metaInfo;

    public ControllerMetaInfoTask(com.inmobi.ads.controllers.c_2 controller, AdMetaInfo metaInfo, int selector) {
        this.selector = selector;
        this.controller = controller;
        this.metaInfo = metaInfo;
    }

    @Override
    public final void run() {
        int selector = this.selector;
        AdMetaInfo metaInfo = this.metaInfo;
        com.inmobi.ads.controllers.c_2 controller = this.controller;
        // Each branch returns, so exactly one c_2 method runs per call of run.
        switch (selector) {
            case 0:
                com.inmobi.ads.controllers.c_2.y(controller, metaInfo);
                return;
            default:
                com.inmobi.ads.controllers.c_2.z(controller, metaInfo);
                return;
        }
    }
}
