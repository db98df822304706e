package db.typeadapters;

import a6.d0_2;

public final class SqlTimestampTypeAdapter
        extends d0_2 {
  public static final d6.a_2 FACTORY = new d6.a_2(5);
  public final d0_2 delegate;

  public SqlTimestampTypeAdapter(d0_2 delegate) {
    this.delegate = delegate;
  }

  @Override
  public java.sql.Timestamp b(h6.a_2 in) {
    // A null from the delegate stays null; otherwise the millis are copied, so sub-millisecond
    // nanos are zero.
    java.util.Date date = (java.util.Date) delegate.b(in);
    return date != null ? new java.sql.Timestamp(date.getTime()) : null;
  }

  @Override
  public void c(h6.b out, Object value) {
    java.sql.Timestamp timestamp = (java.sql.Timestamp) value;
    // A Timestamp is a java.util.Date, so the delegate writes it directly.
    delegate.c(out, timestamp);
  }
}
