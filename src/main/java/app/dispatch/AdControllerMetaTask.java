/*
 * Defers a call on a controllers.b instance with an AdMetaInfo: run forwards both to the static
 * b.a when the selector is 0 and to b.b for any other selector.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;

public final class AdControllerMetaTask implements Runnable {

    public final int selector;
    public final com.inmobi.ads.controllers.b controller;
    public final AdMetaInfo metaInfo;

    public AdControllerMetaTask(com.inmobi.ads.controllers.b controller, AdMetaInfo metaInfo, int selector) {
        this.selector = selector;
        this.controller = controller;
        this.metaInfo = metaInfo;
    }

    @Override
    public final void run() {
        int selector = this.selector;
        AdMetaInfo metaInfo = this.metaInfo;
        com.inmobi.ads.controllers.b controller = this.controller;
        // Only selector 0 reaches b.a; b.b is the fallback for every other value, negative ones
        // included.
        switch (selector) {
            case 0:
                com.inmobi.ads.controllers.b.a(controller, metaInfo);
                return;
            default:
                com.inmobi.ads.controllers.b.b(controller, metaInfo);
                return;
        }
    }
}
