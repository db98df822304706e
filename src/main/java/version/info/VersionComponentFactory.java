/*
 * Acts as a Firebase component factory with two behaviours chosen by kind. Kind 0 builds a
 * LibraryVersion named by name, whose version string comes from app or device info picked by the
 * extractor's variant. Any other kind runs a wrapped Component's factory inside a trace section
 * labelled by name. argument holds the extractor or the Component to match the kind.
 */
package version.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;


import extract.VersionExtractorImpl;

public final class VersionComponentFactory implements ComponentFactory {
    public final int kind;
    public final String name;
    public final Object argument;

    public VersionComponentFactory(String str, Object obj, int i) {
        this.kind = i;
        this.name = str;
        this.argument = obj;
    }

    @Override
    public final Object create(ComponentContainer container) {
        LibraryVersion libraryVersion;
        String str;
        // The version stays "" whenever the chosen info is unavailable.
        String str2 = "";
        int i = this.kind;
        Object obj = this.argument;
        String name = this.name;
        switch (i) {
            case 0:
                VersionExtractor extractor = (VersionExtractor) obj;
                Context context = container.get(Context.class);
                // Variant 6 reports the target SDK, 7 the minimum SDK, 8 the device form factor,
                // and any other the installer.
                switch (((VersionExtractorImpl) extractor).variant) {
                    case 6:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            str2 = String.valueOf(applicationInfo.targetSdkVersion);
                            break;
                        }
                        break;
                    case 7:
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        if (applicationInfo2 != null) {
                            str2 = String.valueOf(applicationInfo2.minSdkVersion);
                            break;
                        }
                        break;
                    case 8:
                        // The features are checked in order tv, watch, automotive, embedded, and
                        // the first match wins. A device with none of them reports "".
                        if (!context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            if (!context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                                if (!context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                                    if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                                        str2 = "embedded";
                                        break;
                                    }
                                } else {
                                    str2 = "auto";
                                    break;
                                }
                            } else {
                                str2 = "watch";
                                break;
                            }
                        } else {
                            str2 = "tv";
                            break;
                        }
                        break;
                    default:
                        // Any other variant reports the installer package name, with spaces and
                        // slashes turned into underscores as FirebaseCommonRegistrar's private
                        // safeValue does.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            str2 = installerPackageName.replace(' ', '_').replace('/', '_');
                            break;
                        }
                        break;
                }
                str = str2;
                // str is never null here, so the null checks in LibraryVersion cannot throw.
                libraryVersion = new LibraryVersion(name, str);
                break;
            default:
                // For any kind other than 0, the argument must be a Component or this cast throws.
                Component componentDefinition = (Component) obj;
                try {
                    Trace.beginSection(name);
                    return componentDefinition.getFactory().create(container);
                } finally {
                    // The section is closed in finally, so it is ended even when the wrapped
                    // factory throws.
                    Trace.endSection();
                }
        }
        return libraryVersion;
    }
}
