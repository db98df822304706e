package cluster;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;

/**
 * A group of lines at a station: its code, its mode and its services. createHeader makes the
 * header shown before a mode's line badges.
 */
public final class ModeHeaderFactory {
    public final String code;
    public final String mode;
    public final JSONArray services;

    public ModeHeaderFactory(String code, String mode, JSONArray services) {
        this.code = code;
        this.mode = mode;
        this.services = services;
    }

    public static LinearLayout createHeader(Context context, String mode) {
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView label = new TextView(context);
        label.setText(mode);
        label.setContentDescription(mode);
        header.addView(label);
        return header;
    }
}
