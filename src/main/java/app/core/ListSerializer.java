/*
 * Serializes a list as an int count followed by each element, which the element serializer writes
 * or reads one after another. Read order must match write order.
 */
package app.core;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class ListSerializer implements Serializer {
    public final Serializer elementSerializer;

    public ListSerializer(Serializer serializer) {
        this.elementSerializer = serializer;
    }

    @Override
    public final void write(OutputStream out, Object value) throws IOException {
        List list = (List) value;
        DataOutputStream dos = new DataOutputWrapper(out, 3);
        // A null list is written as count zero and reads back as an empty list, not null.
        int size = list != null ? list.size() : 0;
        dos.writeInt(size);
        for (int i = 0; i < size; i++) {
            this.elementSerializer.write(out, list.get(i));
        }
        dos.flush();
    }

    @Override
    public final Object read(InputStream inputStream) throws IOException {
        int size = new DataInputWrapper(inputStream, 3).readInt();
        // The count read from the stream sizes the list; a negative count makes ArrayList throw
        // IllegalArgumentException.
        ArrayList res = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            Object ret = this.elementSerializer.read(inputStream);
            // Any null element stops the read with an IOException, so a partial list is never
            // returned.
            if (ret != null) {
                res.add(ret);
            } else {
                throw new IOException("Missing record.");
            }
        }
        return res;
    }
}
