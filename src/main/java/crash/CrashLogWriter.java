package crash;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a log file to a crash log beside it; count is the number of crash logs written.
 */
public final class CrashLogWriter {
    public static int count;

    public void write(File file, String name) {
        File out = new File(file.getParentFile(), name);
        try (InputStream in = new FileInputStream(file); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            count++;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
