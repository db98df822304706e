package gif;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import nd.w_2;

import x.l_2;

import z.i0_2;

/**
 * Decodes a GIF from an InputStream by reading it fully, then handing the bytes to the ByteBuffer
 * decoder.
 */
public final class StreamGifDecoder implements l_2 {
    public final a0.i_2 arrayPool;
    public final l_2 byteBufferDecoder;
    public final List parsers;

    public StreamGifDecoder(List parsers, GifDecoder gifDecoder, a0.i_2 arrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final i0_2 a(Object source, int width, int height, x.j_2 options) throws IOException {
        InputStream inputStream = (InputStream) source;
        // The whole stream is held in memory because decoding goes through a ByteBuffer; it is
        // read in 16 KB chunks.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        byte[] data;
        try {
            byte[] chunk = new byte[16384];
            while (true) {
                int i = inputStream.read(chunk);
                // -1 marks end of stream; a stream with no bytes still yields an empty array.
                if (i == -1) {
                    break;
                }
                byteArrayOutputStream.write(chunk, 0, i);
            }
            byteArrayOutputStream.flush();
            data = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            data = null;
        }
        i0_2 result = null;
        if (data != null) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            l_2 decoder = this.byteBufferDecoder;
            result = decoder.a(buffer, width, height, options);
        }
        return result;
    }

    @Override
    public final boolean b(Object source, x.j_2 options) throws IOException {
        // Accepts the source only when animation is not disabled and the header parsers identify
        // it as a GIF.
        return !((Boolean) options.c(GifOptions.DISABLE_ANIMATION)).booleanValue() && w_2.n(this.arrayPool, (InputStream) source, this.parsers) == ImageHeaderParser.ImageType.GIF;
    }
}
