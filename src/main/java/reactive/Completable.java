package reactive;

import reactivefunctions.Action;

/**
 * Work that only completes or fails; run() does it.
 */
public abstract class Completable {

    public abstract void run();

    public final Completable doOnComplete(Action action) {
        Completable source = this;
        return new Completable() {
            @Override
            public void run() {
                source.run();
                action.run();
            }
        };
    }
}
