/*
 * Reads, writes and deletes files for the controller. processNext polls one queued operation at a
 * time and hands it to a single background thread, so the operations it starts run in poll order
 * and never overlap. A boolean picks the charset for both reads and writes.
 */
package ads.webclient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * File operations of the controller. Text is UTF-8 when asked, otherwise ISO-8859-1 (one char per
 * byte).
 */
public final class FileOps {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private FileOps() {
    }

    private static Charset charset(boolean utf8) {
        return utf8 ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1;
    }

    public static void writeFile(String path, String data, boolean utf8) throws IOException {
        // FileOutputStream truncates an existing file, so data replaces the whole contents.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(path), charset(utf8))) {
            out.write(data);
        }
    }

    public static StringBuilder readFile(String path, boolean utf8) throws IOException {
        StringBuilder text = new StringBuilder();
        try (Reader in = new InputStreamReader(new FileInputStream(path), charset(utf8))) {
            char[] buffer = new char[1024];
            int n;
            // Loops until read returns -1 at end of file; an empty file yields an empty builder.
            while ((n = in.read(buffer)) > 0) {
                text.append(buffer, 0, n);
            }
        }
        return text;
    }

    /**
     * Removes a file, or a folder with everything in it.
     */
    public static boolean removeFile(File file) {
        // listFiles returns null for a plain file or an unreadable folder, which ends the
        // recursion there. A child that fails to delete leaves its folder non-empty, so the final
        // delete returns false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                removeFile(child);
            }
        }
        return file.delete();
    }

    /**
     * Starts the next waiting operation, if any.
     */
    public static void processNext(ArrayDeque<Runnable> fileOps) {
        Runnable next;
        // Only the poll is locked; the operation itself runs outside the lock, on the executor
        // thread.
        synchronized (fileOps) {
            next = fileOps.poll();
        }
        if (next != null) {
            EXECUTOR.execute(next);
        }
    }
}
