package app.data;

import java.util.HashMap;
import java.util.Locale;

/**
 * Station names in the map bundle's second language. The bundle's translations file gives the
 * language code (two or three letters) and a name for each station name. The names are shown
 * only while the device's language is that language, or the one set as a fake locale for testing.
 */
public final class LocaleTransliterator {
    public static LocaleTransliterator instance;
    public String secondaryCode;
    public String fakeLocale;
    public HashMap<String, String> translations = new HashMap<>();

    public static LocaleTransliterator getInstance() {
        if (instance == null) {
            instance = new LocaleTransliterator();
        }
        return instance;
    }

    public final boolean isEnabled() {
        // A fake locale stands in for the second language's code.
        String code = this.fakeLocale != null ? this.fakeLocale : this.secondaryCode;
        if (code == null || code.length() == 0 || this.translations.isEmpty()) {
            return false;
        }
        Locale locale = Locale.getDefault();
        String language = code.length() == 3 ? locale.getISO3Language() : locale.getLanguage();
        return code.equalsIgnoreCase(language);
    }

    /**
     * The name in the second language, or the name itself when it has none.
     */
    public final String transliterate(String name) {
        if (name == null) {
            return null;
        }
        String translated = this.translations.get(name);
        return translated == null ? name : translated;
    }
}
