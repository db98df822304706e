/*
 * Prefixes every stored value with a format version, so data written by an older format can still
 * be read. The handler maps a version to its serializer, and both directions fail with an
 * IOException for a version it does not know.
 */
package app.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a format version before the value and reads a value with the serializer of the version
 * it was written with.
 */
public final class VersionedCodec implements Serializer {
    private final String name;
    private final int version;
    private final VersionHandler handler;

    public VersionedCodec(String name, int version, VersionHandler handler) {
        this.name = name;
        this.version = version;
        this.handler = handler;
    }

    @Override
    public void write(OutputStream out, Object value) throws IOException {
        DataOutputStream data = new DataOutputStream(out);
        // The version is written as a four-byte big-endian int before the value.
        data.writeInt(version);
        // Flushing pushes the header through before the version's serializer writes to the same
        // stream.
        data.flush();
        // If the handler has no serializer for this codec's own version, the header is already
        // written when the IOException is thrown.
        serializerFor(version).write(out, value);
    }

    @Override
    public Object read(InputStream in) throws IOException {
        // The stored version, not this codec's own, picks the reader. A stream shorter than four
        // bytes ends in an EOFException.
        int storedVersion = new DataInputStream(in).readInt();
        return serializerFor(storedVersion).read(in);
    }

    private Serializer serializerFor(int v) throws IOException {
        Serializer serializer = handler.forVersion(v);
        if (serializer == null) {
            // For example, a stored version 3 with no serializer fails with "Unknown version 3 of
            // " followed by the name.
            throw new IOException("Unknown version " + v + " of " + name);
        }
        return serializer;
    }
}
