/*
 * An Animation subclass with no overrides; AboutFragment gives it zero duration.
 */
package app.debug;

import android.view.animation.Animation;

public final class InstantAnimation extends Animation {
}
