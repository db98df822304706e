/*
 * Skips an offset when it is built, then caps all later reads at a byte budget. Both read forms
 * and available share one remaining counter.
 */
package ads.webclient;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads at most size bytes of a stream, starting offset bytes in; a size of 0 reads to the end.
 */
public final class RangeInputStream extends FilterInputStream {
    private long remaining;

    public RangeInputStream(InputStream in, int offset, int size) throws IOException {
        super(in);
        long skipped = 0;
        // skip may return fewer bytes than asked, so it loops; a result of 0 or less ends skipping
        // early, for example when the stream ends before offset.
        while (skipped < offset) {
            long n = in.skip(offset - skipped);
            if (n <= 0) {
                break;
            }
            skipped += n;
        }
        this.remaining = size > 0 ? size : Long.MAX_VALUE;
    }

    @Override
    public int read() throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        int b = super.read();
        if (b >= 0) {
            remaining--;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        // len is capped by remaining so a bulk read cannot pass the limit; for example, remaining
        // 3 and len 10 asks for only 3 bytes.
        int n = super.read(buffer, off, (int) Math.min(len, remaining));
        if (n > 0) {
            remaining -= n;
        }
        return n;
    }

    @Override
    public int available() throws IOException {
        return (int) Math.min(super.available(), remaining);
    }
}
