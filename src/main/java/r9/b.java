package r9;

/**
 * Trace marks around a stream's work (task start, link, tag, stop). Tracing is off in this app,
 * so the marks record nothing.
 */
public final class b {
    private b() {
    }

    public static void b() {
    }

    public static void d() {
    }

    public static void a() {
    }

    public static void f() {
    }
}
