package decode;

import android.media.MediaExtractor;

import java.io.IOException;

/**
 * Points a media extractor at the data of a video.
 */
public interface Decoder {
    void setDataSource(MediaExtractor extractor, Object data) throws IOException;
}
