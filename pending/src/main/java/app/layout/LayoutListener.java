package app.layout;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.migration.MigrationDialogFragment;
import binding.CityFragmentViews;

/**
 * A global layout listener whose work is picked by kind; target is the screen it acts for.
 * Kind 5 (the migration popup): once the popup has its width, the city carousel takes the height
 * of a 16:9 picture of that width, and the listener removes itself.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    public final int kind;

    public LayoutListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 5: {
                MigrationDialogFragment fragment = (MigrationDialogFragment) target;
                CityFragmentViews views = fragment.binding;
                if (views == null || views.carousel.getWidth() == 0) {
                    return;
                }
                fragment.requireView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams params = views.carousel.getLayoutParams();
                params.height = views.carousel.getWidth() * 9 / 16;
                views.carousel.setLayoutParams(params);
                return;
            }
            default:
                return;
        }
    }
}
