package reflect;

/**
 * Makes a new instance of the type it was created for.
 */
public interface InstanceFactory {
    Object construct();
}
