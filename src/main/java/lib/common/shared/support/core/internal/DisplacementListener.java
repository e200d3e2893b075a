/*
 * Receives a route leg and its distance for one store. It caches the leg in presenter.legMap under
 * the store id and stores the distance on the Store as exact rather than approximate.
 */
package lib.common.shared.support.core.internal;

import com.app.ridertrackinglibrary.entity.response.directionresponsegoogle.Leg;
import com.torlevex.api.model.address.Store;

// 경로 구간 거리를 받아 매장 거리 정보를 갱신합니다.
public final class DisplacementListener implements DirectionHelper.LegDistanceListener {
    public final StoreMapManager presenter;
    public final Store store;
    public final int position;

    public DisplacementListener(StoreMapManager presenter, Store store, int position) {
        this.presenter = presenter;
        this.store = store;
        this.position = position;
    }

    @Override
    public final void onLegDistance(Leg leg, float distance) {
        presenter.legMap.put(store.getStoreId(), leg);
        store.setDisplacement(distance);
        store.isApproxDistanceShowing = false;
        // Position -1 only updates the store. Otherwise the route is drawn and the listener gets
        // the distance truncated to an int string, so 1234.9 becomes "1234".
        if (position != -1) {
            presenter.drawDirectionRoute(position, store);
            if (presenter.listener != null) {
                presenter.listener.updateStoreDistance(store.getStoreId(), String.valueOf((int) store.getDisplacement()));
            }
        }
    }
}
