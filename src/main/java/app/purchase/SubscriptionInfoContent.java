/*
 * Holds the resources for one info page: an image id, a title string id, a text string id and a
 * content description.
 */
package app.purchase;

import com.mxdata.dubaimetro.Market.R;

public final class SubscriptionInfoContent {
    public final int titleRes;
    public final int textRes;
    public final int imageRes;
    public String contentDescription = "";

    public SubscriptionInfoContent(int imageRes, int titleRes, int textRes, String contentDescription) {
        this.imageRes = imageRes;
        this.titleRes = titleRes;
        this.textRes = textRes;
        this.contentDescription = contentDescription;
    }

    /**
     * Uses image id 0 and the default title and text strings, and keeps the field's initial
     * description.
     */
    public SubscriptionInfoContent() {
        this.imageRes = 0;
        this.titleRes = R.string.you_deserve_the_best;
        this.textRes = R.string.unlock_features;
    }
}
