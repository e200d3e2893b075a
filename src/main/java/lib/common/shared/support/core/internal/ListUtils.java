package lib.common.shared.support.core.internal;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.Medium;

import java.util.List;

/**
 * Small look-ups the screens share: a home widget's medium by position, the country dial code and
 * the device id. As a failure listener it logs a Play services task that failed (the SMS retriever).
 */
public final class ListUtils implements OnFailureListener {

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.w("ListUtils", "Task failed", e);
    }

    /** The widget's medium at the position; null when there is none. */
    public static Medium getItem(HomeWidgets widget, int position) {
        if (widget == null || widget.getHomeWidget() == null) {
            return null;
        }
        List<Medium> media = widget.getHomeWidget().getMedia();
        return media != null && position >= 0 && position < media.size() ? media.get(position) : null;
    }

    public static Medium getElement(HomeWidgets widget, int position) {
        return getItem(widget, position);
    }

    public static Medium getMediaAt(HomeWidgets widget, int position) {
        return getItem(widget, position);
    }

    public static Medium getItemAt(HomeWidgets widget, int position) {
        return getItem(widget, position);
    }

    /** The dial code of the saved country (e.g. +974). */
    public static String getCountryCode() {
        return PrefManager.getInstance().getDialCode();
    }

    public static String getDefaultCountryCode() {
        return getCountryCode();
    }

    public static String getDeviceId() {
        return PrefManager.getInstance().getDeviceId();
    }
}
