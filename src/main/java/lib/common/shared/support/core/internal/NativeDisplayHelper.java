/*
 * A single shared instance holds the list of merges already done, and applyNativeModels compares
 * the delivered units with the widget list it is handed, changing the matching widget's data in
 * place. The method is synchronized, so deliveries from several threads cannot interleave their
 * checks of that list with their additions to it.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.db.entity.home.HomeWidgetsUiDto;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.nativeDisplay.ICTNativeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the banners of CleverTap native-display units into the home widgets: each unit's media go
 * in front of the media of the home widget of the same type (the large banner), once per unit.
 */
public final class NativeDisplayHelper {
    private static final NativeDisplayHelper INSTANCE = new NativeDisplayHelper();

    /** The units already merged, so that a repeated delivery adds nothing twice. */
    private final List<String> appliedUnits = new ArrayList<>();

    public static NativeDisplayHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing changes when the widget holder, its list or the units are null. A unit is skipped
     * when it is not HomeJsonData, has no media, or names a language other than the given one; a
     * null on either side lets it through.
     */
    public synchronized void applyNativeModels(String language, HomeWidgetsUiDto homeWidgets, List<? extends ICTNativeModel> models) {
        if (homeWidgets == null || homeWidgets.getHomeWidgets() == null || models == null) {
            return;
        }
        for (ICTNativeModel model : models) {
            if (!(model instanceof HomeJsonData)) {
                continue;
            }
            HomeJsonData unit = (HomeJsonData) model;
            if (unit.getMedia() == null || unit.getMedia().isEmpty()) {
                continue;
            }
            if (language != null && unit.getLanguage() != null && !unit.getLanguage().equalsIgnoreCase(language)) {
                continue;
            }
            String unitKey = unit.getUnitID() + "|" + unit.getCtNativeDisplayType();
            // Only the first widget whose type matches the unit's type, case ignored, is looked
            // at. Both the already-merged branch and the merge end the loop, so later widgets of
            // that type never get this unit.
            for (HomeWidgets widget : homeWidgets.getHomeWidgets()) {
                HomeJsonData data = widget == null ? null : widget.getHomeWidget();
                if (data == null || data.getWidgetType() == null
                        || !data.getWidgetType().equalsIgnoreCase(unit.getCtNativeDisplayType())) {
                    continue;
                }
                // The key joins unit id, type and the identity of the widget's data object. Unit 7
                // of type BANNER is merged again into a freshly loaded widget list, but never
                // twice into the same data object.
                if (appliedUnits.contains(unitKey + "|" + System.identityHashCode(data))) {
                    break;
                }
                // Unit media [a, b] and widget media [c] give the new list [a, b, c].
                List<Medium> media = new ArrayList<>(unit.getMedia());
                if (data.getMedia() != null) {
                    media.addAll(data.getMedia());
                }
                data.setMedia(media);
                appliedUnits.add(unitKey + "|" + System.identityHashCode(data));
                break;
            }
        }
    }
}
