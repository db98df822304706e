package model;

import places.Place;

/**
 * A row of the search lists: a station ("cluster") or a point of interest ("poi"). The identifier
 * is what recents and routes keep; the searchable name is what the search ranks on.
 */
public interface Shortcut extends Place {
    String getId();

    String getIdentifier();

    String getName();

    String getSearchableName();

    String getType();
}
