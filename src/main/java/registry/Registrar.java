package registry;

import android.media.MediaMetadataRetriever;

/**
 * Points a metadata retriever at the data of a video.
 */
public interface Registrar {
    void setRetrieverSource(MediaMetadataRetriever retriever, Object data);
}
