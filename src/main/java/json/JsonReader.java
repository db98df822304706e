package json;

/**
 * Reads JSON tokens one by one. peek() gives the next token's kind: 1 for the start of an array,
 * 7 for a number.
 */
public abstract class JsonReader {
    public abstract int peek();

    public abstract void beginArray();

    public abstract void endArray();

    public abstract double nextDouble();
}
