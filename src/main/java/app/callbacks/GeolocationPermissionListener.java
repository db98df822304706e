/*
 * Dialog button handler that relays the click, with the stored geolocation callback and origin, to
 * one of two methods reached through w9_2.h, chosen by the type.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.w9_2;

public final class GeolocationPermissionListener implements DialogInterface.OnClickListener {
    public final int type;

    public final GeolocationPermissions.Callback callback;

    public final String origin;

    public GeolocationPermissionListener(GeolocationPermissions.Callback callback, String origin, int type) {
        this.type = type;
        this.callback = callback;
        this.origin = origin;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:{
                w9_2.h.a(callback, origin, dialog, which);
                break;
            }
            // Any type other than 0 lands here, so only 0 selects the first method.
            default:{
                w9_2.h.b(callback, origin, dialog, which);
                break;
            }
        }
    }
}
