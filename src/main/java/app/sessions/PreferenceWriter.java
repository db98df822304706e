/*
 * Suspend lambda over mutable preferences that writes one key. A non-null value is stored and a
 * null value removes the key, then PreferenceUpdater.a is called with the edited preferences.
 * create binds the preferences to a new copy, so each invoke works on its own instance's field
 * rather than on this one.
 */
package app.sessions;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

/**
 * Edits the mutable preference store, setting or removing the key,
 * then invokes {@link PreferenceUpdater#a}.
 */
public final class PreferenceWriter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    /**
     * Null means delete rather than store; a non-null value is set under the key as given.
     */
    public final Object value;
    public final Preferences.Key key;
    public final PreferenceUpdater owner;

    public Object preferences;

    public PreferenceWriter(Preferences.Key key, PreferenceUpdater updater, Object value, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.value = value;
        this.key = key;
        this.owner = updater;
    }

    @Override
    public kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        PreferenceWriter copy = new PreferenceWriter(this.key, this.owner, this.value, completion);
        copy.preferences = obj;
        return copy;
    }

    @Override
    public Object invoke(Object obj, Object completion) {
        // The first argument must be a MutablePreferences, otherwise the cast throws
        // ClassCastException.
        PreferenceWriter copy = (PreferenceWriter) create((MutablePreferences) obj, (kotlin.coroutines.Continuation) completion);
        return copy.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences mPrefs = (MutablePreferences) this.preferences;
        Preferences.Key localKey = this.key;
        if (this.value != null) {
            mPrefs.set(localKey, this.value);
        } else {
            mPrefs.remove(localKey);
        }
        PreferenceUpdater.a(owner, mPrefs);
        return kotlin.Unit.INSTANCE;
    }
}
