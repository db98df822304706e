package extract;

import version.info.VersionExtractor;

/**
 * Which value a version component reads: 6 the target SDK, 7 the minimum SDK, 8 the device
 * form factor, any other the installer package.
 */
public final class VersionExtractorImpl implements VersionExtractor {
    public final int variant;

    public VersionExtractorImpl(int variant) {
        this.variant = variant;
    }
}
