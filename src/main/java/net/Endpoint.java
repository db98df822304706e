package net;

/**
 * A server endpoint; scheme is 1 for HTTPS and 2 for HTTP (see ConstantNames.securityModeName).
 */
public final class Endpoint {
    public final int scheme;

    public Endpoint(int scheme) {
        this.scheme = scheme;
    }
}
