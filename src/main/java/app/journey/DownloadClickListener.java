package app.journey;

/**
 * The screen that a schematic list belongs to; its rows' click listeners report to it.
 */
public interface DownloadClickListener {
    void onResume();
}
