/*
 * Wraps a d_2 controller and an AdMetaInfo in a Runnable that, when run, passes both to one of two
 * static d_2 methods chosen by the selector.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;

public final class AdControllerInfoTask implements Runnable {

    public final int selector;
    public final com.inmobi.ads.controllers.d_2 controller;
    public final AdMetaInfo metaInfo;

    public AdControllerInfoTask(com.inmobi.ads.controllers.d_2 controller, AdMetaInfo metaInfo, int selector) {
        this.selector = selector;
        this.controller = controller;
        this.metaInfo = metaInfo;
    }

    @Override
    public final void run() {
        int selector = this.selector;
        AdMetaInfo metaInfo = this.metaInfo;
        com.inmobi.ads.controllers.d_2 controller = this.controller;
        // Only selector 0 reaches y; any other value calls A, so a mistyped selector silently
        // takes the second path instead of failing.
        switch (selector) {
            case 0:
                com.inmobi.ads.controllers.d_2.y(controller, metaInfo);
                return;
            default:
                com.inmobi.ads.controllers.d_2.A(controller, metaInfo);
                return;
        }
    }
}
