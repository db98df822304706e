package com.google.protobuf;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Builder of a small message: c is the message it started from, d the copy being edited. k()
 * copies d again once i() has handed it out, so a built message never changes afterwards.
 */
public class b0_2 {
    public final Message c;
    public Message d;
    private boolean built;

    public b0_2(Message start) {
        this.c = start;
        this.d = start.copy();
    }

    public final void k() {
        if (built) {
            d = d.copy();
            built = false;
        }
    }

    public final Object i() {
        built = true;
        return d;
    }

    /** Sets every field of target from source. */
    public static void l(Object target, Object source) {
        try {
            for (Field field : source.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(target, field.get(source));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        ((Message) target).copyCollections();
    }

    /** A message whose builder works on copies. */
    public abstract static class Message implements Cloneable {

        public final Message copy() {
            try {
                Message copy = (Message) clone();
                copy.copyCollections();
                return copy;
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Replaces list and map fields with copies, so the copy can change them alone. */
        protected void copyCollections() {
        }
    }
}
