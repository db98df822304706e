/*
 * A message whose one long field is read through getValue and changed only through the static
 * setters, which write straight into the instance they are given.
 */
package inappmessaging;

import com.google.protobuf.b0_2;

/**
 * How many times a rate-limited event has happened.
 */
public final class Counter extends b0_2.Message {
    long value;

    public static b0_2 newBuilder(Counter start) {
        return new b0_2(start);
    }

    public static void clearValue(Counter counter) {
        counter.value = 0;
    }

    public static void setValue(Counter counter, long value) {
        counter.value = value;
    }

    public long getValue() {
        return value;
    }
}
