/*
 * Glide decoder for GIF input streams. It reads the whole stream into memory and passes the bytes,
 * wrapped in a ByteBuffer, to the ByteBuffer GIF decoder. handles decides whether it applies:
 * animation must not be disabled in the options, and the header parsers must recognise the stream
 * as a GIF.
 */
package gif;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;



public final class StreamGifDecoder implements ResourceDecoder {
    public final ArrayPool arrayPool;
    public final ResourceDecoder byteBufferDecoder;
    public final List parsers;

    public StreamGifDecoder(List parsers, ByteBufferGifDecoder gifDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        InputStream inputStream = (InputStream) source;
        // The stream is buffered in full because the delegate decodes from one buffer; both the
        // starting capacity and the read chunk are 16 KiB, and the output grows as needed.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        byte[] data;
        try {
            byte[] chunk = new byte[16384];
            while (true) {
                int i = inputStream.read(chunk);
                // A return of -1 marks end of stream; otherwise the first i bytes of the chunk are
                // appended as they are.
                if (i == -1) {
                    break;
                }
                byteArrayOutputStream.write(chunk, 0, i);
            }
            byteArrayOutputStream.flush();
            data = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // Level 5 is Log.WARN; a read failure is logged, not rethrown, and leaves data null.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            data = null;
        }
        Resource result = null;
        // With no data the method returns null instead of a resource, so a read failure never
        // reaches the delegate.
        if (data != null) {
            // wrap uses the array without copying; width, height and options pass unchanged to the
            // delegate.
            ByteBuffer buffer = ByteBuffer.wrap(data);
            ResourceDecoder decoder = this.byteBufferDecoder;
            result = decoder.decode(buffer, width, height, options);
        }
        return result;
    }

    @Override
    public final boolean handles(Object source, Options options) throws IOException {
        // DISABLE_ANIMATION is false unless set, so GIF streams are handled by default; because
        // the option is checked first, the stream header is read only when animation is allowed.
        return !((Boolean) options.get(GifOptions.DISABLE_ANIMATION)).booleanValue() && ImageHeaderParserUtils.getType(this.parsers, (InputStream) source, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
    }
}
