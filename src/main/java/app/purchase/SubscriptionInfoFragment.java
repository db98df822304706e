/*
 * Builds one pager page from its arguments: title and text string ids, a drawable id and a height
 * in pixels. Short pages get a compact layout, and the image is tinted with a theme colour. The
 * arguments must be non-null.
 */
package app.purchase;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mxdata.dubaimetro.Market.R;

import app.theme.ThemeColors;

public class SubscriptionInfoFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup offerPanel, Bundle savedInstanceState) {
        // Converts pixels to dp by dividing by densityDpi / 160, using the system display metrics.
        // Example: 320 px at 480 dpi gives 320 / 3 = 106 dp.
        int height = (int) (getArguments().getInt("height") / (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
        getContext().getTheme().applyStyle(R.style.SubscriptionDialogTheme, true);
        View infoContent = inflater.inflate(R.layout.subscription_info, offerPanel, false);

        // Heights between 1 and 159 dp get the compact layout, which replaces the one inflated
        // above. A height of 0, including a missing argument, keeps the standard layout.
        if (height < 160 && height > DEFAULT_VALUE) {
            infoContent = inflater.inflate(R.layout.subscription_info_compact, offerPanel, false);
        }

        String title = getString(getArguments().getInt("title"));
        String text = getString(getArguments().getInt("text"));

        final TextView appTitle = infoContent.findViewById(R.id.subscription_info_title);
        final TextView appText = infoContent.findViewById(R.id.subscription_info_text);
        final ImageView appImage = infoContent.findViewById(R.id.subscription_info_image);

        appTitle.setText(title);
        appText.setText(text);

        appImage.setImageResource(getArguments().getInt("drawable"));
        // SRC_IN replaces the image's colours with the theme colour and keeps its alpha.
        appImage.setColorFilter(ThemeColors.resolveColor(R.attr.colorSubscriptionImageOnBackground, appImage), PorterDuff.Mode.SRC_IN);
        // Screen readers announce the page title for the image.
        appImage.setContentDescription(title);

        return infoContent;
    }
}
