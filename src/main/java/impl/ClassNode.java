/*
 * A type whose one method returns its Name.
 */
package impl;

import names.Name;

public interface ClassNode {
    Name getName();
}
