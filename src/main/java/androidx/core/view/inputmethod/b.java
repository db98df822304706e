package androidx.core.view.inputmethod;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.onboarding.OnboardingViewModel;

/**
 * A callback whose behaviour is picked by kind; d is the object it acts for.
 */
public final class b implements OnApplyWindowInsetsListener {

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
}
