/*
 * A Gson factory that answers only for the exact java.sql class picked by kind, compared with ==,
 * so a subclass gets null. Every other type also gets null, which lets Gson try its next factory.
 */
package d6;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import db.typeadapters.SqlDateTypeAdapter;
import db.typeadapters.SqlTimeTypeAdapter;
import db.typeadapters.SqlTimestampTypeAdapter;

/**
 * Gives Gson the adapter of one java.sql type: kind 3 Date, 4 Time, 5 Timestamp (written through
 * Gson's java.util.Date adapter).
 */
public final class a_2 implements TypeAdapterFactory {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<?> raw = type.getRawType();
        // Any kind other than 3 or 4 falls to the Timestamp case: kind 7, for example, also yields
        // the Timestamp adapter, built around the adapter Gson already has for java.util.Date.
        switch (kind) {
            case 3:
                return raw == java.sql.Date.class ? (TypeAdapter<T>) new SqlDateTypeAdapter() : null;
            case 4:
                return raw == java.sql.Time.class ? (TypeAdapter<T>) new SqlTimeTypeAdapter() : null;
            default:
                return raw == java.sql.Timestamp.class
                        ? (TypeAdapter<T>) new SqlTimestampTypeAdapter(gson.getAdapter(java.util.Date.class))
                        : null;
        }
    }
}
