package app.purchase;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import ui.ClickHandler;

/**
 * The "read the terms" words of the paywall's renewal note: drawn underlined in the note's colour,
 * a tap opens the subscription terms.
 */
public final class TermsClickableSpan extends ClickableSpan {
    public final BaseSubscriptionDialog dialog;
    public final TextView textView;

    public TermsClickableSpan(BaseSubscriptionDialog dialog, TextView textView) {
        this.dialog = dialog;
        this.textView = textView;
    }

    @Override
    public void onClick(View widget) {
        new ClickHandler(dialog, 12).onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(textView.getCurrentTextColor());
        paint.setUnderlineText(true);
    }
}
