package assets;

import android.support.v4.media.j_2;

/**
 * Runs a metadata task: its version is written through the writer (j_2 kind 15).
 */
public final class MetadataTaskHandler implements TaskHandler<MetadataTask> {
    public final PackWriter writer;

    public MetadataTaskHandler(PackWriter writer) {
        this.writer = writer;
    }

    @Override
    public void handle(MetadataTask task) {
        new j_2(15, task, this).run();
    }
}
