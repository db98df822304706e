/*
 * Gson adapter for java.sql.Time that parses and formats the time of day with one SimpleDateFormat
 * per adapter, used only inside synchronized(this); JSON null and Java null map to each other.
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
 * Reads and writes {@link java.sql.Time} values in the "hh:mm:ss a" format.
 */
public final class SqlTimeTypeAdapter
        extends TypeAdapter {
  public static final d6.a_2 FACTORY = new d6.a_2(4);
  public final SimpleDateFormat format;

  public SqlTimeTypeAdapter() {
    // hh is the 12-hour clock hour and a is the AM/PM marker, whose text follows the default
    // locale at construction.
    format = new SimpleDateFormat("hh:mm:ss a");
  }

  @Override
  public java.sql.Time read(JsonReader in) throws IOException {
    // 9 is the null token
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String s = in.nextString();
    try {
      synchronized (this) {
        java.util.Date date = format.parse(s);
        // Only the parsed instant's milliseconds carry over into the java.sql.Time.
        return new java.sql.Time(date.getTime());
      }
    } catch (ParseException e) {
      // Unparseable input becomes a JsonSyntaxException with the string, the JSON path and the
      // ParseException as its cause.
      throw new JsonSyntaxException(
              "Failed parsing '" + s + "' as SQL Time; at path " + in.getPath(), e);
    }
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    java.sql.Time time = (java.sql.Time) value;
    if (time == null) {
      out.nullValue();
      return;
    }
    String timeString;
    synchronized (this) {
      timeString = format.format(time);
    }
    out.value(timeString);
  }
}
