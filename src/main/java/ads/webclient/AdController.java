package ads.webclient;

import android.annotation.SuppressLint;
import android.content.Context;

import com.iab.omid.library.adcolony.adsession.Partner;

import java.util.Timer;

/**
 * The controller web view: the ad logic's page. Messages reach it through
 * NativeLayer.dispatch_messages; it is launched with a request to launchUrl.
 */
@SuppressLint("ViewConstructor")
public class AdController extends AdWebView {
    /** Where the launch request goes: a setting, this machine by default. */
    public static String launchUrl = System.getProperty("ads.launch.url", "http://localhost:8080/launch");

    public final DeviceInfoProvider deviceInfoProvider;
    public final ServiceRequest.Queue requestQueue = new ServiceRequest.Queue();
    /** Timer of the controller's scheduled work; cancelled when it goes. */
    public final Timer registry = new Timer("ad-controller", true);
    public Partner omidPartner;
    public boolean omidActivated;
    public boolean isSendsDictionaries;
    public boolean isPageLoading = true;
    public boolean enableMessages = true;
    public String messageTarget = "";

    public AdController(Context context, DeviceInfoProvider deviceInfoProvider) {
        super(context);
        this.deviceInfoProvider = deviceInfoProvider;
    }

    public void runScript(String script) {
        evaluateJavascript(script, null);
    }

    /**
     * Hands a JSON array of messages to the page.
     */
    public void dispatchMessages(String messages) {
        if (enableMessages) {
            runScript("NativeLayer.dispatch_messages(ADC3_update(" + messages + "), '" + messageTarget + "');");
        }
    }

    @Override
    public void destroy() {
        registry.cancel();
        requestQueue.shutdown();
        super.destroy();
    }
}
