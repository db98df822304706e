/*
 * Holds a single process-wide atomic flag, which stays false until a caller sets it.
 */
package app.util;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AppFlags
{
    public static final AtomicBoolean initialized = new AtomicBoolean( false );

}
