package androidx.core.view.inputmethod;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import app.onboarding.OnboardingViewModel;
import campaignproto.FetchResponse;
import inappmessaging.CampaignCache;
import inappmessaging.TestDeviceHelper;
import reactivefunctions.Consumer;

/**
 * A callback whose behaviour is picked by kind; d is the object it acts for.
 */
public final class b implements OnApplyWindowInsetsListener, Continuation, Consumer {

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
}
