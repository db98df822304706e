/*
 * Gson adapter that parses a JSON string into a java.sql.Date with one SimpleDateFormat and
 * formats it back, mapping JSON null to and from Java null. Each adapter holds its own format and
 * uses it only inside synchronized(this), since SimpleDateFormat is not thread-safe.
 */
package db.typeadapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import com.google.gson.JsonSyntaxException;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Reads and writes {@link java.sql.Date} values in the "MMM d, yyyy" format.
 */
public final class SqlDateTypeAdapter
        extends TypeAdapter {
  public static final d6.a_2 FACTORY = new d6.a_2(3);
  public final SimpleDateFormat format;

  public SqlDateTypeAdapter() {
    // Built with the default locale, so month abbreviations follow the locale in effect at
    // construction.
    format = new SimpleDateFormat("MMM d, yyyy");
  }

  @Override
  public java.sql.Date read(JsonReader in) throws IOException {
    // 9 is the null token
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String s = in.nextString();
    try {
      java.util.Date date;
      synchronized (this) {
        date = format.parse(s);
      }
      // Only the epoch milliseconds of the parsed date carry over into the java.sql.Date.
      return new java.sql.Date(date.getTime());
    } catch (ParseException e) {
      // Input that does not match becomes a JsonSyntaxException naming the string and the reader's
      // JSON path, with the ParseException as its cause.
      throw new JsonSyntaxException(
              "Failed parsing '" + s + "' as SQL Date; at path " + in.getPath(), e);
    }
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    java.sql.Date date = (java.sql.Date) value;
    if (date == null) {
      out.nullValue();
      return;
    }
    String utilFormat;
    synchronized (this) {
      utilFormat = format.format(date);
    }
    out.value(utilFormat);
  }
}
