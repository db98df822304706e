package ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Click listener of the toolbars and close buttons of several screens; kind says which screen
 * the target is. 6, 8 and 9 go back from a fragment of the home screen (about page, terms,
 * search), 12 opens the subscription terms from the paywall, 13 closes the terms activity and 14
 * dismisses the subscription dialog.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 6:
            case 8:
            case 9:
                ((Fragment) target).requireActivity().onBackPressed();
                return;
            case 12: {
                Fragment fragment = (Fragment) target;
                Intent intent = new Intent().setClassName(fragment.requireContext(),
                        "com.melvovio.subscription.library.SubscriptionTermsActivity");
                fragment.startActivity(intent);
                return;
            }
            case 13:
                ((Activity) target).finish();
                return;
            case 14:
                ((DialogFragment) target).dismiss();
                return;
        }
    }
}
