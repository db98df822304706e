/*
 * Packages a y7_2 target and an AdMetaInfo so that a static y7_2 call can run later, for example
 * when the runnable is posted to a thread.
 */
package app.callbacks;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.y7_2;

public final class AdMetaRunnable implements Runnable {

    public final int kind;
    public final y7_2 target;
    public final AdMetaInfo info;

    public AdMetaRunnable(y7_2 target, AdMetaInfo info, int kind) {
        this.kind = kind;
        this.target = target;
        this.info = info;
    }

    @Override
    public void run() {
        // Kind 0 calls z, and 1 and every unlisted value fall through to C.
        switch (kind) {
            case 0:
                y7_2.z(target, info); break;
            case 1:
            default:
                y7_2.C(target, info);break;
        }
    }
}
