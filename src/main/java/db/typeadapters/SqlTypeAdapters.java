/*
 * Holds the java.sql adapter factories, set once when the class loads. If java.sql.Date can be
 * loaded, all five fields are filled and SQL_SUPPORTED is true; otherwise they are all null and
 * the flag is false, so callers must check before use.
 */
package db.typeadapters;

import java.sql.Date;
import java.sql.Timestamp;

public abstract class SqlTypeAdapters {
  public static final boolean SQL_SUPPORTED;
  public static PurchaseQuerier dateFactory;
  public static PurchaseQuerier timestampFactory;
  public static d6.a_2 dateType;
  public static d6.a_2 timeType;
  public static d6.a_2 timestampType;

  static {
    boolean sql_supported;
    try {
      // Class.forName either loads the class or throws ClassNotFoundException, which is how
      // support is detected.
      Class.forName("java.sql.Date");
      sql_supported = true;
    } catch (ClassNotFoundException ex) {
      sql_supported = false;
    }
    SQL_SUPPORTED = sql_supported;
    if (sql_supported) {
      dateFactory = new PurchaseQuerier(Date.class, 0);
      timestampFactory = new PurchaseQuerier(Timestamp.class, 1);
      dateType = SqlDateTypeAdapter.FACTORY;
      timeType = SqlTimeTypeAdapter.FACTORY;
      timestampType = SqlTimestampTypeAdapter.FACTORY;
    } else {
      dateFactory = null;
      timestampFactory = null;
      dateType = null;
      timeType = null;
      timestampType = null;
    }
  }
}
