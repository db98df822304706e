/*
 * Closes a dialog from a button press: type 0 dismisses it and any other type cancels it.
 */
package app.debug;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int type;

    public DialogDismissListener(int type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                int tagNone = AboutFragment.TAG_NONE;
                dialogInterface.dismiss();
                return;
            default:
                // cancel also notifies the dialog's cancel listener before dismissing, which
                // dismiss does not.
                dialogInterface.cancel();
                return;
        }
    }
}
