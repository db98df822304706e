package db.typeadapters;

import a6.d0_2;

import com.google.gson.JsonSyntaxException;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Reads and writes {@link java.sql.Date} values in the "MMM d, yyyy" format.
 */
public final class SqlDateTypeAdapter
        extends d0_2 {
  /**
   * The 3 picks which adapter this factory builds; the other SQL adapters use 4 and 5.
   */
  public static final d6.a_2 FACTORY = new d6.a_2(3);
  public final SimpleDateFormat format;

  public SqlDateTypeAdapter() {
    // The pattern uses the default locale, so month abbreviations such as "Jan" parse and print in
    // that locale's form.
    format = new SimpleDateFormat("MMM d, yyyy");
  }

  @Override
  public java.sql.Date b(h6.a_2 in) {
    // 9 is the null token
    if (in.k0() == 9) {
      in.g0();
      return null;
    }
    String s = in.i0();
    try {
      java.util.Date date;
      // SimpleDateFormat keeps mutable state, so every parse and format on this shared instance
      // holds the adapter's lock.
      synchronized (this) {
        date = format.parse(s);
      }
      return new java.sql.Date(date.getTime());
    } catch (ParseException e) {
      // A parse failure is rethrown with the input text and the reader's JSON path.
      throw new JsonSyntaxException(
              "Failed parsing '" + s + "' as SQL Date; at path " + in.W(), e);
    }
  }

  @Override
  public void c(h6.b out, Object value) {
    java.sql.Date date = (java.sql.Date) value;
    if (date == null) {
      out.W();
      return;
    }
    String utilFormat;
    synchronized (this) {
      utilFormat = format.format(date);
    }
    out.c0(utilFormat);
  }
}
