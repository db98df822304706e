package androidx.core.view.inputmethod;

import android.view.View;

import java.util.Map;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import com.melvovio.isubway.onboarding.OnboardingManager;

import app.onboarding.OnboardingViewModel;
import app.onboarding.PrivacyOnboardingFragment;
import app.purchase.MarkerOverlay;
import campaignproto.FetchResponse;
import inappmessaging.CampaignCache;
import inappmessaging.TestDeviceHelper;
import reactivefunctions.Consumer;

/**
 * A callback whose behaviour is picked by kind; d is the object it acts for.
 */
public final class b implements OnApplyWindowInsetsListener, Continuation, Consumer,
        ActivityResultCallback<Map<String, Boolean>>, MarkerOverlay, eventstorage.SqliteEventStore.Function {

    public final Object d;
    public final int kind;

    public b(Object d, int kind) {
        this.d = d;
        this.kind = kind;
    }

    /**
     * Kind 2: the onboarding container shares the system bar heights with the onboarding
     * fragments through the activity's OnboardingViewModel. Kind 7: the toolbar is padded clear of
     * the status bar. The insets are passed on unconsumed.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        switch (this.kind) {
            case 2: {
                OnboardingViewModel viewModel = new ViewModelProvider((ViewModelStoreOwner) this.d).get(OnboardingViewModel.class);
                viewModel.getStatusBarHeight().setValue(bars.top);
                viewModel.getNavigationBarHeight().setValue(bars.bottom);
                break;
            }
            case 7:
                view.setPadding(view.getPaddingLeft(), bars.top, view.getPaddingRight(), view.getPaddingBottom());
                break;
        }
        return windowInsets;
    }

    /**
     * Kind 26: once the remote config loads have all finished, the continuation yields the
     * fetched configs, the result of the task held in d.
     */
    @Override
    public final Object then(Task task) {
        return ((Task) this.d).getResult();
    }

    /**
     * Kind 2: a fetched campaign response is written to the campaign cache d. Kind 3: the test
     * device helper d counts the fetch.
     */
    @Override
    public final void accept(Object value) {
        if (this.kind == 2) {
            ((CampaignCache) this.d).put((FetchResponse) value).run();
        } else {
            ((TestDeviceHelper) this.d).processCampaignFetch(value);
        }
    }

    /**
     * Kind 3: the location step's permission answer, whatever it is, leads to the next step.
     * Kind 4: the notification step's answer leads to the privacy step.
     */
    @Override
    public final void onActivityResult(Map<String, Boolean> grants) {
        switch (this.kind) {
            case 3:
                OnboardingManager.showNextStep(((Fragment) this.d).getActivity());
                break;
            case 4:
                OnboardingManager.getInstance().showFragment(new PrivacyOnboardingFragment());
                break;
        }
    }

    /**
     * Kind 5: after "free with ads", a user who may take the free trial is offered it; any other
     * user goes on with the free version.
     */
    @Override
    public final void onEligibilityResult(boolean allowed) {
        PrivacyOnboardingFragment fragment = (PrivacyOnboardingFragment) this.d;
        if (allowed) {
            fragment.showSubscriptions("OnBoard", true);
        } else {
            fragment.onUserConsented();
        }
    }

    /** Kind 10: the event store d drops the events kept too long, before an upload. */
    @Override
    public final Object apply(android.database.sqlite.SQLiteDatabase db) {
        return ((store.EventStore) this.d).cleanUp();
    }
}
