package app.melvovio.pan;

/**
 * The party told how a bundle download ended: BundleDownloadCallback posts the outcome to the main
 * thread, where the task reads the callback's kind (the debug screen's forced download or an
 * update check) to report it.
 */
public interface UpdateCallback {
}
