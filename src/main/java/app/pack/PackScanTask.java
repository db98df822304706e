package app.pack;

import lazy.LazyProvider;

/**
 * Tells the asset pack service which packs are installed, on the given executor.
 */
public final class PackScanTask {
    public final LazyProvider scannerProvider;
    public final PackStore packStore;
    public final LazyProvider executorProvider;

    public PackScanTask(LazyProvider scannerProvider, PackStore packStore, LazyProvider executorProvider) {
        this.scannerProvider = scannerProvider;
        this.packStore = packStore;
        this.executorProvider = executorProvider;
    }
}
