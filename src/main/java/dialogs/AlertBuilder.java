package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds an alert dialog in the given theme (0: the context theme's alert dialog style).
 */
public class AlertBuilder extends AlertDialog.Builder {
    public AlertBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }
}
