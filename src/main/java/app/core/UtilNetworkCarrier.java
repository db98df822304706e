/*
 * Holds a language and country pair, fixed at construction.
 */
package app.core;

/**
 * The device's language and country.
 */
public final class UtilNetworkCarrier {
    public final String language;
    public final String country;

    public UtilNetworkCarrier(String language, String country) {
        this.language = language;
        this.country = country;
    }
}
