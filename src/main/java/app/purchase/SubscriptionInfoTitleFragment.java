/*
 * Builds a text-only title page from the title and text string ids in its arguments. On screens of
 * density 1.0 or lower, the views' padding is removed.
 */
package app.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mxdata.dubaimetro.Market.R;

public class SubscriptionInfoTitleFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup offerPanel, Bundle savedInstanceState) {
        // The theme is applied before inflating so the layout's attributes resolve against it.
        getContext().getTheme().applyStyle(R.style.SubscriptionDialogTheme, true);
        View infoContent = inflater.inflate(R.layout.subscription_info_title, offerPanel, false);

        DebugLog.debug("v", "onCreateView");

        String title = getString(getArguments().getInt("title"));
        String text = getString(getArguments().getInt("text"));

        DebugLog.debug("v", "onCreateView text = " + text);

        TextView appTitle = infoContent.findViewById(R.id.subscription_info_title);
        TextView appText = infoContent.findViewById(R.id.subscription_info_text);

        appTitle.setText(title);
        appText.setText(text);

        final float density = getResources().getDisplayMetrics().density;

        // Example: density 1.0 drops the padding, while 1.5 keeps the layout's own padding.
        if (density <= 1.0f) {
            appTitle.setPadding(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE);
            appText.setPadding(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE);
        }

        return infoContent;
    }
}
