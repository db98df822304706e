package assetpacks;

/**
 * Builds the keys of the asset pack update bundles: a key is scoped by pack, and a slice key
 * also by slice.
 */
public final class BundleKeys {
    private BundleKeys() {
    }

    public static String packKey(String key, String packName) {
        return key + ":" + packName;
    }

    public static String sliceKey(String key, String packName, String sliceId) {
        return packKey(key, packName) + ":" + sliceId;
    }
}
