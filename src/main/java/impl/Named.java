/*
 * Any element that gives its Name, shaped like ClassNode.
 */
package impl;

import names.Name;

public interface Named {
    Name getName();
}
