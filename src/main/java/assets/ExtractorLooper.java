package assets;

import java.util.concurrent.atomic.AtomicBoolean;

import assetpacks.RemoveSessionAction;
import assetpacks.SessionManager;
import core.Logger;
import lazy.Provider;

/**
 * The loop that takes the extraction tasks one by one and runs each with its handler (j_2 kind
 * 11); looping is set while a thread runs it.
 */
public final class ExtractorLooper {
    public static final Logger LOG = new Logger("ExtractorLooper");

    public final SessionManager sessionStore;
    public final TaskQueue taskQueue;
    /** Gives the pack service client, told of failed sessions. */
    public final Provider notifierProvider;
    public final AtomicBoolean looping = new AtomicBoolean(false);
    public final TaskHandler<ChunkTask> chunkHandler;
    public final TaskHandler<VerifyTask> verifyHandler;
    public final TaskHandler<MergeTask> mergeHandler;
    public final PatchTaskHandler patchHandler;
    public final TaskHandler<CompleteTask> completeHandler;
    public final MetadataTaskHandler metadataHandler;

    public ExtractorLooper(SessionManager sessionStore, TaskQueue taskQueue, Provider notifierProvider, TaskHandler<ChunkTask> chunkHandler,
                           TaskHandler<VerifyTask> verifyHandler, TaskHandler<MergeTask> mergeHandler,
                           PatchTaskHandler patchHandler, TaskHandler<CompleteTask> completeHandler,
                           MetadataTaskHandler metadataHandler) {
        this.sessionStore = sessionStore;
        this.taskQueue = taskQueue;
        this.notifierProvider = notifierProvider;
        this.chunkHandler = chunkHandler;
        this.verifyHandler = verifyHandler;
        this.mergeHandler = mergeHandler;
        this.patchHandler = patchHandler;
        this.completeHandler = completeHandler;
        this.metadataHandler = metadataHandler;
    }

    /** A failed session is dropped from the sessions. */
    public void onTaskFailed(int sessionId, Exception e) {
        sessionStore.runAction(new RemoveSessionAction(sessionStore, sessionId));
    }

    /** The pending tasks; next() gives null when there are none. */
    public interface TaskQueue {
        ExtractionTask next() throws ExtractionException;
    }
}
