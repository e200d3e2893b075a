/*
 * Runs as an RxJava Action that either saves a picked place as a recent address or removes one
 * product from the cart, depending on action. Action 0 treats owner as an AddressRepository and
 * payload as a Place. Any other value treats owner as a ProductCartHelper and payload as a
 * ProductDbDto, so a mismatched pair fails with ClassCastException when run. All work goes
 * straight to the DAOs on whatever thread calls run().
 */
package lib.common.shared.support.core.internal;

import android.os.Parcelable;

import com.sydevan.me.data.preference.PrefManager;
import com.google.android.libraries.places.api.model.Place;
import com.torlevex.api.db.dao.AddressDao;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.menu.ProductDbDto;

import java.util.List;
import io.reactivex.functions.Action;

/**
 * 백그라운드 태스크: 최근 주소 저장 또는 장바구니 항목 삭제.
 */
public final class AddressOrCartTask implements Action {

    public final int action;
    public final CheckoutManager owner;
    public final Parcelable payload;

    public AddressOrCartTask(CheckoutManager owner, Parcelable payload, int action) {
        this.action = action;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                // ⚡ 주소 관리
                AddressDao addressDao = ((AddressRepository) owner).session.adpDataManager.getDBManager().getAddressDao();
                // Looks up recent addresses with the same uppercased country code that is stored
                // on the new row below.
                List<Address> recentAddressList = addressDao.getRecentAddressList(PrefManager.getInstance().getCountryCode().toUpperCase());
                // Only a list of exactly six triggers a delete. The entry at index 5 is removed
                // before the insert, so this path never grows the returned list past six.
                if (recentAddressList != null && recentAddressList.size() == 6) {
                    ((AddressRepository) owner).session.adpDataManager.getDBManager().getAddressDao().delete(recentAddressList.get(5).getId());
                }

                Address address = new Address();
                Object object = payload;
                address.setId(((Place) object).getId());
                // Coordinates are copied only when the place has a location; otherwise lat and lng
                // keep their Address defaults.
                if (((Place) object).getLocation() != null) {
                    address.setLat(((Place) object).getLocation().latitude);
                    address.setLng(((Place) object).getLocation().longitude);
                }
                address.setTag(((Place) object).getDisplayName());
                address.setDescription(((Place) object).getFormattedAddress());
                address.setSavedAddressType(2);
                address.setUpdatedAt(System.currentTimeMillis());
                address.setCountry(PrefManager.getInstance().getCountryCode().toUpperCase());
                ((AddressRepository) owner).session.adpDataManager.getDBManager().getAddressDao().insert(address);
                break;
            }
            default:
                // ⚡ 장바구니 관리
                ((ProductCartHelper) owner).deps.adpDataManager.getDBManager().getCartTableDao().delete(((ProductDbDto) payload).getId());
                break;
        }
    }
}
