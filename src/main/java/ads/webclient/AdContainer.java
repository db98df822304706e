package ads.webclient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.iab.omid.library.adcolony.adsession.FriendlyObstructionPurpose;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The layout an ad session draws in: the controller creates, moves and removes its child views
 * by id. It keeps the message handlers it registered (type and handler at the same index) so
 * that they can be removed with it.
 */
@SuppressLint("ViewConstructor")
public final class AdContainer extends FrameLayout {
    public final Context appContext;
    public final String sessionId;
    public int owner;
    public int containerId;
    public int containerWidth;
    public int containerHeight;
    public int positionY;
    public int moduleId;
    public boolean viewabilityEnabled;
    public boolean interstitial;
    public boolean fullscreen;
    public boolean isFrozen;
    public boolean destroyed;
    public VideoView videoView;
    public View pendingView;
    public View currentView;
    public HashMap<Integer, AdRenderer> videoViews = new HashMap<>();
    public HashMap<Integer, Boolean> videoViewIds = new HashMap<>();
    public HashMap<Integer, AdWebView> webViews = new HashMap<>();
    public HashMap<Integer, Boolean> webViewIds = new HashMap<>();
    public HashMap<Integer, View> textViews = new HashMap<>();
    public HashMap<Integer, View> imageViews = new HashMap<>();
    public HashMap<Integer, View> views = new HashMap<>();
    public ArrayList<AdEventListener2> messageHandlers = new ArrayList<>();
    public ArrayList<String> messageTypes = new ArrayList<>();
    public final HashMap<Integer, AdWebView> modules = new HashMap<>();
    public final HashMap<Integer, AdRenderer> renderers = new HashMap<>();
    public final HashMap<Integer, AdContainer> containers = new HashMap<>();
    public final ArrayList<AdMessage> pending = new ArrayList<>();
    public final ArrayList<AdMessage> events = new ArrayList<>();
    public final ArrayList<AdSession> ads = new ArrayList<>();
    public final ArrayList<Runnable> tasks = new ArrayList<>();
    /** Views that cover the ad on purpose (close buttons and the like), with their purpose. */
    public final HashMap<View, FriendlyObstructionPurpose> obstructions = new HashMap<>();

    public AdContainer(Context context, String sessionId) {
        super(context);
        this.appContext = context;
        this.sessionId = sessionId;
    }

    public ArrayList<AdEventListener2> getListeners() {
        return messageHandlers;
    }

    public ArrayList<String> getKeys() {
        return messageTypes;
    }

    /**
     * Records a view that may cover the ad without counting against its viewability; a null
     * view is ignored.
     */
    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose) {
        if (view != null) {
            obstructions.put(view, purpose);
        }
    }
}
