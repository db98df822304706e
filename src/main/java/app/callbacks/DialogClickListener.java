/*
 * Dialog button handler whose work depends on the type: types 0 to 2 pass a JsResult and the click
 * to three different methods reached through w9_2.h, and any other type reads an unlock code from
 * a text field and, when it matches, sets the static debug flag and navigates to the debug screen.
 * The source object must match the type, since each branch casts it.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.JsResult;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.city.AppCityData;

import app.navigation.Navigator;

import com.inmobi.media.w9_2;
import com.melvovio.isubway.app.AppController;
import com.mxdata.dubaimetro.Market.R;

import app.debug.DebugFragment;

import container.AppContainer;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;

    /**
     * Either a JsResult or an EditText, depending on type; a mismatch throws ClassCastException in
     * onClick.
     */
    public final Object source;

    public DialogClickListener(Object source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:{
                w9_2.h.b((JsResult) source, dialog, which);
                break;
            }
            case 1:{
                w9_2.h.c((JsResult) source, dialog, which);
                break;
            }
            case 2:{
                w9_2.h.a((JsResult) source, dialog, which);
                break;
            }
            default:{
                EditText editText = (EditText) source;
                // The dialog closes whether or not the code matches.
                dialog.dismiss();
                // Trimmed, so spaces around the typed code do not block a match.
                String code = editText.getText().toString().trim();
                // The entered code unlocks and opens the debug screen
                if (code.equalsIgnoreCase("dragons")) {
                    AppCityData.getInstance();
                    AppCityData.debugUnlocked = true;
                    // The navigator is cast to AppController, so a different Navigator
                    // implementation would throw here.
                    Navigator navigator = AppContainer.instance.controller;
                    Bundle bundle = new Bundle();
                    Fragment fragment = new DebugFragment();
                    fragment.setArguments(bundle);
                    ((AppController) navigator).replaceFragment(
                            fragment,
                            3,
                            "debug",
                            R.anim.enter_from_right, R.anim.exit_to_left,
                            R.anim.enter_from_left, R.anim.exit_to_right,
                            null);
                }
                break;
            }
        }
    }
}
