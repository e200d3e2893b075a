/*
 * Runs as an Rx Action. It reads the home widgets held by the repository's session and gathers the
 * media of every widget whose type matches the group, ignoring case. The combined list is posted
 * as a one-time Event, and postValue lets this run off the main thread.
 */
package lib.common.shared.support.core.internal;

import androidx.lifecycle.MutableLiveData;

import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.homeresponse.Medium;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Action;

/**
 * Collects the banners of one banner group (the widget type of the home widgets, e.g.
 * SELF_PICKUP_BANNER_GROUP) for a store screen; an unknown group gives an empty list.
 */
public final class HomeMediaRequest implements Action {
    public final AddressRepository repository;
    public final String group;
    public final MutableLiveData<Event<List<Medium>>> result;

    public HomeMediaRequest(AddressRepository repository, String group, MutableLiveData<Event<List<Medium>>> result) {
        this.repository = repository;
        this.group = group;
        this.result = result;
    }

    @Override
    public void run() {
        List<Medium> media = new ArrayList<>();
        // If the widgets are not there (null) or the group is null, the empty list is posted.
        List<HomeWidgets> widgets = repository.session.networkRepository.homeWidgets;
        if (widgets != null && group != null) {
            for (HomeWidgets widget : widgets) {
                if (widget.getHomeWidget() != null && group.equalsIgnoreCase(widget.getHomeWidget().getWidgetType())
                        && widget.getHomeWidget().getMedia() != null) {
                    // When several widgets share the group, their media are joined in widget
                    // order.
                    media.addAll(widget.getHomeWidget().getMedia());
                }
            }
        }
        // An empty result is posted as well, so the observer always gets an answer.
        result.postValue(new Event<>(media));
    }
}
