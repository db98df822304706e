/*
 * Shows one pushed message as a screen with a title, a body and up to two buttons. onCreate reads
 * the message bundle from the intentRemoteMessage extra, fills the views, and uses mxd_type to
 * decide whether a positive button with a link appears. It then registers itself as
 * NotificationIntentHandler's listener, so a later notification can close it through
 * onNewNotification. The negative button only reports the tap and closes the screen. The positive
 * button opens deepLinkUrl, either in the web view held by the handler's urlCallback or through an
 * ACTION_VIEW intent, and then closes the screen.
 */
package com.melvovio.notifications;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.c_2;
import com.mxdata.dubaimetro.Market.R;

import app.theme.ThemeColors;

import app.core.MetroHelper;

import app.notification.NotificationIntentHandler;
import app.notification.NotificationListener;
import app.notification.PushNotificationManager;
import app.dispatch.DispatchTask;

import util.WebUtils;

/**
 * A basic notification layout with a title, description and two buttons.
 */
public class InternalNotificationActivity extends AppCompatActivity implements View.OnClickListener, NotificationListener {

    /**
     * Read again in positiveButtonTapped, where its current text becomes the in-app web view's
     * toolbar title.
     */
    public TextView titleView;
    /**
     * Set only for URL or DEEPLINK messages with a non-empty link; while it is null,
     * positiveButtonTapped opens nothing.
     */
    public String deepLinkUrl;
    public String fallbackDeepLink;
    /**
     * Stays null when the launching intent carried no message bundle. Both button handlers read
     * mxd_msg_id from it.
     */
    public Bundle remoteMessageData;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.notification_button_negative) negativeButtonTapped(v);
        else if (v.getId() == R.id.notification_button_positive) positiveButtonTapped(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ThemeColors.debug("InternalNotificationActivity", "onCreate");

        Bundle bundle = getIntent().getExtras();

        // Without the message extra the screen gets no content view, but the listener registration
        // at the end of onCreate still runs.
        if (bundle != null && bundle.get("intentRemoteMessage") != null) {

            Bundle remoteMessage = bundle.getBundle("intentRemoteMessage");

            if (remoteMessage != null) {

                remoteMessageData = remoteMessage;

                //log the opening of a notification
                Bundle analyticBundle = new Bundle();
                analyticBundle.putString("messageid", remoteMessageData.getString("mxd_msg_id"));
                c_2.k(this, "Notification_Screen", analyticBundle);

                String type = remoteMessage.getString("mxd_type");
                ThemeColors.debug("InternalNotificationActivity", "type = " + type);

                // getInt returns 0 when the extra is missing, so 0 selects the default layout. Any
                // other layout must contain all four view ids used below, because the findViewById
                // results are used without null checks.
                int layoutId = bundle.getInt("custom_text_layout");
                if (layoutId == 0) {
                    setContentView(R.layout.default_text_layout);
                } else {

                    setContentView(layoutId);
                }

                titleView = findViewById(R.id.notification_title);
                TextView bodyView = findViewById(R.id.notification_description);

                TextView positiveButton = findViewById(R.id.notification_button_positive);
                positiveButton.setOnClickListener(this);

                TextView negativeButton = findViewById(R.id.notification_button_negative);
                negativeButton.setOnClickListener(this);

                //set basic data
                Log.d("InternalNotificationActivity", String.valueOf(remoteMessage));
                titleView.setText(remoteMessage.getString("mxd_title"));
                bodyView.setText(remoteMessage.getString("mxd_body"));

                ThemeColors.debug("InternalNotificationActivity", "title = " + titleView.getText());
                ThemeColors.debug("InternalNotificationActivity", "desc = " + bodyView.getText());

                //work out positive button
                boolean valid;
                // Type matching here uses equals, so it is case-sensitive: only exactly "URL" or
                // "DEEPLINK" can show a positive button. An empty or missing link hides the button
                // just as an unknown type does.
                if ("URL".equals(type)) {
                    String doc_url = remoteMessage.getString("mxd_doc_url");
                    valid = (doc_url != null && doc_url.length() > 0);
                    if (valid) {
                        positiveButton.setVisibility(View.VISIBLE);
                        deepLinkUrl = remoteMessage.getString("mxd_doc_url");
                        ThemeColors.debug("InternalNotificationActivity", "deepLink = " + deepLinkUrl);
                    } else {
                        positiveButton.setVisibility(View.GONE);
                        // Hiding the positive button moves the negative one to the end edge. The
                        // cast requires the button's parent to be a RelativeLayout.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) negativeButton.getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_END);
                        negativeButton.setLayoutParams(params);
                    }
                } else if ("DEEPLINK".equals(type)) {
                    String deeplink = remoteMessage.getString("mxd_deeplink");
                    valid = (deeplink != null && deeplink.length() > 0);
                    if (valid) {
                        positiveButton.setVisibility(View.VISIBLE);
                        deepLinkUrl = remoteMessage.getString("mxd_deeplink");
                        fallbackDeepLink = remoteMessage.getString("mx_deeplink_url");
                        ThemeColors.debug("InternalNotificationActivity", "deepLink = " + deepLinkUrl);
                        ThemeColors.debug("InternalNotificationActivity", "fallbackDeepLink = " + fallbackDeepLink);
                    } else {
                        positiveButton.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) negativeButton.getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_END);
                        negativeButton.setLayoutParams(params);
                    }
                } else {
                    positiveButton.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) negativeButton.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_END);
                    negativeButton.setLayoutParams(params);
                }

                //work out negative button
                String negButtonText = remoteMessage.getString("mx_negative_button");
                valid = (negButtonText != null && negButtonText.length() > 0);
                if (valid) {
                    negativeButton.setText(remoteMessage.getString("mx_negative_button"));
                } else if (positiveButton.getVisibility() == View.VISIBLE) {
                    negativeButton.setText(getString(android.R.string.cancel));
                } else {
                    negativeButton.setText(getString(android.R.string.ok));
                }

                //work out positive button text
                String posButtonText = remoteMessage.getString("mx_positive_button");
                valid = (posButtonText != null && posButtonText.length() > 0);
                if (valid) {
                    positiveButton.setText(remoteMessage.getString("mx_positive_button"));
                } else {
                    positiveButton.setText(getString(android.R.string.ok));
                }
            }
        }

        //register this activity with the central notifications handler
        NotificationIntentHandler.getInstance().listener = this;
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps a newer instance's registration intact when an older instance
        // is destroyed after it.
        if (NotificationIntentHandler.getInstance().listener == this) {
            NotificationIntentHandler.getInstance().listener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNewNotification() {
        ThemeColors.debug("InternalNotificationActivity", "onNewNotification");

        //close the dialog activity because another notification has become active
        try {
            // Finishing leads to onDestroy, which clears this screen's registration.
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ThemeColors.debug("InternalNotificationActivity", "onNewIntent");
    }

    /**
     * Sends the message id under Notification_Screen_NegativeButton to c_2.k, then closes without
     * opening anything.
     */
    public void negativeButtonTapped(View v) {
        ThemeColors.debug("InternalNotificationActivity", "negativeButtonTapped");
        Bundle analyticBundle = new Bundle();
        analyticBundle.putString("messageid", remoteMessageData.getString("mxd_msg_id"));
        c_2.k(v.getContext(), "Notification_Screen_NegativeButton", analyticBundle);
        this.finish();
    }

    public void positiveButtonTapped(View v) {
        ThemeColors.debug("InternalNotificationActivity", "positiveButtonTapped");
        Bundle analyticBundle = new Bundle();
        analyticBundle.putString("messageid", remoteMessageData.getString("mxd_msg_id"));
        c_2.k(v.getContext(), "Notification_Screen_PositiveButton", analyticBundle);

        // The screen always closes afterwards, whether or not a link was opened.
        if (deepLinkUrl != null) {
            PushNotificationManager.getInstance();
            String title = titleView.getText().toString();
            String url = deepLinkUrl;
            ThemeColors.debug("y7.d", "launchUrl " + url);
            if (url != null) {
                // The "http" prefix also matches https links. Such links load in-app only when a
                // urlCallback is registered; otherwise they take the intent path below like any
                // other scheme.
                if (url.startsWith("http") && NotificationIntentHandler.getInstance().urlCallback != null) {
                    //show web links in the in-app web view
                    ThemeColors.debug("y7.d", "url callback set, using this");
                    // The callback's container, toolbar and webView fields are cast to View,
                    // Toolbar and WebView, so they must hold those types.
                    MetroHelper callback = NotificationIntentHandler.getInstance().urlCallback;
                    ((View) callback.container).setVisibility(View.VISIBLE);
                    ((Toolbar) callback.toolbar).setTitle(title);
                    ((WebView) callback.webView).getSettings().setUserAgentString(WebUtils.getUserAgent(((View) callback.container).getContext()));
                    ((WebView) callback.webView).loadUrl(url);
                } else {
                    ThemeColors.debug("y7.d", "internal deep link or url callback not set");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (NotificationIntentHandler.getInstance().urlCallback != null) {
                        MetroHelper callback = NotificationIntentHandler.getInstance().urlCallback;
                        // With a callback registered, the intent is not started here. It is
                        // wrapped in a DispatchTask with the callback and posted to the current
                        // thread's looper with a 500 ms delay.
                        new Handler(Looper.myLooper()).postDelayed(new DispatchTask(24, callback, intent), 500L);
                    } else {
                        try {
                            // Failures to start, such as no app handling the link, are caught and
                            // printed, so the screen still closes.
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        this.finish();
    }
}
