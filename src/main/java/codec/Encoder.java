package codec;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens a file as the data a loader hands on, and closes that data when it is done.
 */
public interface Encoder {
    Class<?> getDataClass();

    Object openFileDescriptor(File file) throws FileNotFoundException;

    void closeDescriptor(Object data) throws IOException;
}
