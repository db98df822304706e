/*
 * Checks and compares bundle file names of the form name-v4.minor.zip or name-v4.minor.patch.zip,
 * and takes the file name from a download URL. isValidVersion gates the other checks. Version
 * fields are read by splitting on dots, so chi-v4.0.13.zip gives chi-v4, 0, 13 and zip.
 */
package app.melvovio.pan;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Pattern;

public abstract class BundleVersions {

    /**
     * The [4] fixes the major version at 4 and the city part must be lowercase letters, so
     * chi-v4.0.zip matches while Chi-v4.0.zip and chi-v5.0.zip do not.
     */
    public static final Pattern versionPattern = Pattern.compile("[a-z]+-v[4]\\.[0-9]+\\.zip");
    public static final Pattern versionPatternWithPatch = Pattern.compile("[a-z]+-v[4]\\.[0-9]+\\.[0-9]+\\.zip");

    /**
     * Name format with major version v4
     * <p>
     * chi-v4.0.zip
     * chi-v4.1.zip
     * <p>
     * or
     * <p>
     * chi-v4.0.0.zip
     * chi-v4.0.1.zip
     */
    public static boolean isNewerVersion(String oldName, String newName) {
        // Returns true when newName is null, or when oldName is valid and newName is not; returns
        // false for equal names, a null oldName or an invalid oldName.
        if (newName == null)
        {
            return true;
        } else if (oldName != null && oldName.equals(newName)) {
            return false;
        } else if (oldName == null) {
            return false;
        } else if (!isValidVersion(oldName)) {
            return false;
        } else if (isValidVersion(oldName) && !isValidVersion(newName)) {
            return true;
        }

        String oldFirstSplit[] = oldName.split("\\.");
        String newFirstSplit[] = newName.split("\\.");
        // Example: the first dot field chi-v4 splits on v into chi- and 4.
        String oldMajor[] = oldFirstSplit[0].split("v");
        String newMajor[] = newFirstSplit[0].split("v");

        /* the major number follows the last "v" */
        int oldMajorVersion = Integer.parseInt(oldMajor[oldMajor.length - 1]);
        int newMajorVersion = Integer.parseInt(newMajor[newMajor.length - 1]);

        // A higher old version gives true and a lower one false, so isNewerVersion("chi-v4.1.zip",
        // "chi-v4.0.zip") returns true at the minor comparison (1 > 0).
        if (oldMajorVersion > newMajorVersion) {
            return true;
        } else if (oldMajorVersion < newMajorVersion) {
            return false;
        }


        int oldMinorVersion = Integer.parseInt(oldName.split("\\.")[1]);
        int newMinorVersion = Integer.parseInt(newName.split("\\.")[1]);


        if (oldMinorVersion > newMinorVersion) {
            return true;
        } else if (oldMinorVersion < newMinorVersion) {
            return false;
        }

        /*
         * major and minor is the same, check if patch is used
         */

        if (!hasPatchVersion(oldName) && !hasPatchVersion(newName))
        {
            return false;
        } else if (hasPatchVersion(oldName) && !hasPatchVersion(newName)) {
            return true;
        } else if (hasPatchVersion(oldName) && hasPatchVersion(newName)) {
            // The patch is the third dot field: with old chi-v4.0.13.zip and new chi-v4.0.2.zip
            // the result is true (13 > 2).
            int oldPatchVersion = Integer.parseInt((oldName.split("\\.")[2]));
            int newPatchVersion = Integer.parseInt((newName.split("\\.")[2]));

            return oldPatchVersion > newPatchVersion;
        }

        // Reached only when newName alone has a patch, e.g. old chi-v4.0.zip against new
        // chi-v4.0.1.zip.
        return false;
    }

    /**
     * Returns the last segment of the URI path, so a path /bundles/chi-v4.0.zip gives
     * chi-v4.0.zip. A path of only slashes splits into an empty array and gives null. A malformed
     * URL is rethrown through sneakyThrow as the unchecked URISyntaxException.
     */
    public static String getRemoteFilename(String url)
    {
        try
        {
            URI uri = new URI(url);
            String parts[] = uri.getPath().split("/");
            if (parts.length > 0) {
                SvgLog.debug(BundleVersions.class.getSimpleName(), "getRemoteFilenameFromUrl name[" + parts[parts.length - 1] + "]");
                return parts[parts.length - 1];
            } else {
                SvgLog.error(BundleVersions.class.getSimpleName(), "getRemoteFilenameFromUrl NULL");
                return null;
            }
        }
        catch (URISyntaxException e)
        {
            throw sneakyThrow(e);
        }
    }

    /**
     * True only for a valid name with four dot fields whose third field is digits: chi-v4.0.13.zip
     * has a patch and chi-v4.0.zip does not.
     */
    public static boolean hasPatchVersion(String name)
    {
        if (!isValidVersion(name))
        {
            return false;
        }

        String nameSplit[] = name.split("\\.");

        if (nameSplit.length == 4)
        {
            /* check string is number */
            String threeChar = nameSplit[2];
            return threeChar.matches("\\d+");
        } else {
            return false;
        }
    }

    /**
     * A null name is invalid; otherwise the name must match one of the two patterns, and its
     * second dot field must be digits.
     */
    public static boolean isValidVersion(String name) {
        if (name == null) {
            return false;
        }

        /*
         * need to support
         *
         * chi-v4.0.zip or chi-v4.1.0.zip
         * and in addition eg. chi-v4.0.13.zip
         * and also {city}-v4.0.102.zip
         */

        if (versionPattern.matcher(name).matches() ||
                        versionPatternWithPatch.matcher(name).matches()) {
        } else {
            return false;
        }

        try {
            String names[] = name.split("\\.");
            if (!(names.length > 2)) {
                return false;
            } else if (names[1].matches("\\d+")) {
                /* minor version is a number */
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /* rethrows a checked exception without declaring it */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}
