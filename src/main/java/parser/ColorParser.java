/*
 * Declares reading a color value from JSON at a given scale.
 */
package parser;

import json.JsonReader;

public interface ColorParser {
    Object parseColor(JsonReader reader, float scale);
}
