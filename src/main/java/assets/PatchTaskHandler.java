package assets;

import android.support.v4.media.j_2;

/**
 * Runs a patch task: its version is written through the writer (j_2 kind 14).
 */
public final class PatchTaskHandler implements TaskHandler<PatchTask> {
    public final PackWriter writer;

    public PatchTaskHandler(PackWriter writer) {
        this.writer = writer;
    }

    @Override
    public void handle(PatchTask task) {
        new j_2(14, task, this).run();
    }
}
