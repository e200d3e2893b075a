package lib.common.shared.support.core.internal;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.config.CountrySpecificValidation;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * This serves as both a filter, matching validations for the current country, and a consumer that
 * deletes an address. context must be a MyAddressesViewModel when accept is used.
 */
public final class AddressActions implements Predicate, Consumer {
    public final Object context;

    public AddressActions(Object context) {
        this.context = context;
    }


    @Override
    public boolean test(Object o) {
        CountrySpecificValidation t = (CountrySpecificValidation) o;
        // The country comparison ignores case.
        return t.getCountry().equalsIgnoreCase(PrefManager.getCountryCode());
    }


    @Override
    public void accept(Object o) {
        Address address = (Address) o;
        ((MyAddressesViewModel) this.context).repository.session.adpDataManager.getDBManager().getAddressDao().delete(address.getId());
    }
}
