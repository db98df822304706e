/*
 * Receives two debug results for the fragment: a free-trial eligibility answer shown as a toast,
 * and a registered push token shared as plain text.
 */
package app.debug;

import android.content.Intent;
import android.widget.Toast;

import app.notification.RegistrationCallback;
import app.purchase.MarkerOverlay;

public final class TokenCallback implements RegistrationCallback, MarkerOverlay {
    public final DebugFragment fragment;

    public TokenCallback(DebugFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.purchase.MarkerOverlay
    public final void onEligibilityResult(boolean eligible) {
        int code = DebugFragment.instanceCount;
        // The boolean is shown inside brackets, for example "can have free trial? [true]".
        Toast.makeText(this.fragment.getActivity(), "can have free trial? [" + eligible + "]", Toast.LENGTH_LONG).show();
    }

    // Shares the received push token through the system share sheet.
    @Override // app.notification.RegistrationCallback
    public final void onRegistered(String token) {
        int code = DebugFragment.instanceCount;
        DebugFragment debugFragment = this.fragment;
        String text = "Token = " + token;
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", "Token");
        intent.putExtra("android.intent.extra.TEXT", text);
        // A chooser is started from the fragment, so the user picks the target app on each share
        // instead of a default.
        debugFragment.startActivity(Intent.createChooser(intent, "Share With"));
    }
}
