package push;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mxdata.dubaimetro.Market.R;

/**
 * Tells the user that a notification or link pointed somewhere the app cannot open.
 */
public final class NotificationFailureDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.notification_failure_title)
                .setMessage(R.string.notification_failure_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
