/*
 * Creates the single shared instance on the first getInstance call and returns that same object
 * afterwards.
 */
package app.singletons;

public final class SharedInstance {
    public static SharedInstance instance;

    public static SharedInstance getInstance() {
        if (instance == null) {
            instance = new SharedInstance();
        }
        return instance;
    }

}
