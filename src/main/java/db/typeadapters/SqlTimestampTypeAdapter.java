/*
 * Gson adapter for java.sql.Timestamp that leaves the JSON form to the adapter given at
 * construction and converts only at the boundary.
 */
package db.typeadapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class SqlTimestampTypeAdapter
        extends TypeAdapter {
  public static final d6.a_2 FACTORY = new d6.a_2(5);
  public final TypeAdapter delegate;

  public SqlTimestampTypeAdapter(TypeAdapter delegate) {
    this.delegate = delegate;
  }

  @Override
  public java.sql.Timestamp read(JsonReader in) throws IOException {
    java.util.Date date = (java.util.Date) delegate.read(in);
    // A null from the delegate stays null; otherwise the date's milliseconds become the Timestamp.
    return date != null ? new java.sql.Timestamp(date.getTime()) : null;
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    java.sql.Timestamp timestamp = (java.sql.Timestamp) value;
    // Timestamp extends java.util.Date, so it is passed to the delegate as is.
    delegate.write(out, timestamp);
  }
}
