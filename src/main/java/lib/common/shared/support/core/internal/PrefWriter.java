package lib.common.shared.support.core.internal;

import android.content.SharedPreferences;
import android.util.Log;

import com.torlevex.api.model.base.Event;

import java.util.Objects;

import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Consumer;

/**
 * Writes a single preference value, and serves the quantity streams of the stepper views: as the
 * comparer of distinctUntilChanged (two values are the same when their contents are equal, an
 * Event being compared by what it holds) and as the error end of their subscription, which logs
 * the error tagged with {@code kind}.
 */
public final class PrefWriter implements BiPredicate<Object, Object>, Consumer<Throwable> {
    public final int kind;

    public PrefWriter(int kind) {
        this.kind = kind;
    }

    /** Stores {@code value} under {@code key} in the background (apply). */
    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Stores {@code value} under {@code key} in the background (apply); null removes the key. */
    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public boolean test(Object previous, Object current) {
        Object previousContent = previous instanceof Event ? ((Event) previous).peekContent() : previous;
        Object currentContent = current instanceof Event ? ((Event) current).peekContent() : current;
        return Objects.equals(previousContent, currentContent);
    }

    @Override
    public void accept(Throwable error) {
        Log.e("PrefWriter", "Stream " + kind + " failed", error);
    }
}
