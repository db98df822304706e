package places;

/**
 * Something the user can pick as a shortcut or a route end: a station or a point of interest.
 */
public interface Place {
    String getCode();

    String getLabel();
}
