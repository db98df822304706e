/*
 * Runs tests under Robolectric with one change: for each test method, the superclass's
 * class-loader configuration is wrapped so that the sandbox acquires a few extra app classes.
 */
package launcher;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.AppClassesConfiguration;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** The Robolectric runner for the app's tests and its launcher: see {@link AppClassesConfiguration}. */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The wrapped configuration still answers every question except which classes to acquire.
        return new AppClassesConfiguration(super.createClassLoaderConfig(method));
    }
}
