/*
 * One LiveData observer serving five screens, selected by type. Type 0 stores a QR store code on
 * CarhopFragment. Type 1 routes a cart validation Result into CheckoutViewModel's success or
 * failure LiveData. Type 2 opens a location screen in HomeActivity. Type 3 applies a progressive
 * coupon event in MenuScreenFragment. Any other type handles search results in SearchItemFragment.
 * The target must be the class its type expects, or the first change fails with
 * ClassCastException.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.data.model.progressive_coupon.ProgressiveCouponResponse;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;
import com.sydevan.me.ui.home.menu.menu.MenuScreenFragment;
import com.sydevan.me.ui.search.SearchItemFragment;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductUiDto;
import com.torlevex.api.model.address.AddressCheckoutModel;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.menu.Pagination;
import com.torlevex.api.model.search.SearchResponse;

import java.util.List;
import androidx.lifecycle.Observer;

public final class TypedChangeObserver implements Observer {
    public final int type;
    public final Object target;

    public TypedChangeObserver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // Stays -1 when the default pickup type matches none of the five strings, in which case no
        // screen opens.
        int index = -1;
        switch (this.type) {
            case 0:
                ((CarhopFragment) this.target).qrStoreCode = (String) value;
                return;
            case 1: {
                CheckoutViewModel checkoutViewModel = (CheckoutViewModel) this.target;
                Result result = (Result) value;
                // The Result is dereferenced without a null check, so a null value fails here.
                if (result.isSuccessful()) {
                    Event event = new Event((CartValidationResModel) result.getData());
                    checkoutViewModel.validationResult.setValue(event);
                } else {
                    Event event = new Event(result.getFailureResponse());
                    checkoutViewModel.failureEvent.setValue(event);
                }

                return;
            }
            case 2: {
                HomeActivity homeActivity = (HomeActivity) this.target;
                AddressCheckoutModel addressCheckoutModel =
                        (AddressCheckoutModel) value;
                // Screen type 0 picks a screen from the default pickup type, and types 1 to 6 each
                // open a fixed screen. Any other value does nothing.
                switch (addressCheckoutModel.getLocationScreenType()) {
                    case 0: {
                        boolean isForCheckout = addressCheckoutModel.isForCheckout();
                        String pickUpType = homeActivity.mainViewModel.repository.getDefaultPickupType();
                        // The default pickup type must be non-null, because a Java switch on a
                        // null String throws NullPointerException.
                        switch (pickUpType) {
                            case "STORE":
                                index = 0;
                                break;
                            case "DRIVETHRU":
                                index = 1;
                                break;
                            case "DELIVERY":
                                index = 2;
                                break;
                            case "CARHOP":
                                index = 3;
                                break;
                            case "DINEIN":
                                index = 4;
                        }

                        switch (index) {
                            // The pickup type does not map to the screen of the same name: STORE
                            // opens showDeliveryPickup, and DELIVERY opens showLocationSelector.
                            case 0:
                                homeActivity.showDeliveryPickup(isForCheckout, false, false);
                                break;
                            case 1:
                                homeActivity.showDriveThru(isForCheckout, false, false);
                                break;
                            case 2:
                                homeActivity.showLocationSelector(isForCheckout);
                                break;
                            case 3:
                                homeActivity.showCarhop(isForCheckout, false, false);
                                break;
                            case 4:
                                homeActivity.showDineIn(isForCheckout, false, false);
                        }

                        return;
                    }
                    case 1:
                        homeActivity.showLocationSelector(addressCheckoutModel.isForCheckout());
                        return;
                    case 2:
                        // The saved address list replaces the content of the full menu container
                        // under the tag "SavedAddressFragment".
                        homeActivity.replaceFragment(R.id.fl_full_menu_container,
                                SavedAddressFragment.newInstance(addressCheckoutModel.isForCheckout(), false)
                                , "SavedAddressFragment");
                        return;
                    case 3:
                        homeActivity.showDeliveryPickup(addressCheckoutModel.isForCheckout(), false, false);
                        return;
                    case 4:
                        homeActivity.showDineIn(addressCheckoutModel.isForCheckout(), false, false);
                        return;
                    case 5:
                        homeActivity.showCarhop(addressCheckoutModel.isForCheckout(), false, false);
                        return;
                    case 6:
                        homeActivity.showDriveThru(addressCheckoutModel.isForCheckout(), false, false);
                    default:
                        return;
                }
            }
            case 3: {
                MenuScreenFragment menuFragment = (MenuScreenFragment) this.target;
                Event event = (Event) value;
                // Acts only while the fragment is active and the event has not been handled. The
                // content is first inspected with peekContent and is taken with getData only after
                // isParentPromoAvailable accepts it.
                if (menuFragment.isActive &&
                        event != null && !event.isAlreadyHandled()) {
                    if (menuFragment.couponViewModel.isParentPromoAvailable((ProgressiveCouponResponse) event.peekContent())) {
                        menuFragment.couponResponse = (ProgressiveCouponResponse) event.getData();
                        if (menuFragment.couponResponse.getParentPromo() != null && menuFragment.couponResponse.getPromoList() != null && menuFragment.couponResponse.getPromoList().size() > 0) {
                            List<CartTable> cartItems = menuFragment.cartItems;
                            // If the cart has items, the coupons are fetched again with true.
                            // Otherwise the progress bar is updated and the fragment's
                            // selectedCoupon is applied directly.
                            if (cartItems != null && cartItems.size() > 0) {
                                menuFragment.fetchProgressiveCoupons(true);
                            } else {
                                menuFragment.updateProgressiveBar(menuFragment.couponResponse);
                                menuFragment.applyCoupon(menuFragment.selectedCoupon);
                            }
                        }

                        return;
                    }
                }

                return;
            }
            default: {
                SearchResponse searchResponse = (SearchResponse) value;
                SearchItemFragment searchItemFragment = (SearchItemFragment) this.target;
                // The loading flag and the shimmer are reset before the response is checked, so
                // both are cleared for empty and non-empty results.
                searchItemFragment.scrollListener.loading = false;
                searchItemFragment.toggleShimmer(false);
                if (searchResponse != null && searchResponse.getmProductUiDtos() != null
                        && searchResponse.getmProductUiDtos().size() > 0) {
                    searchItemFragment.updateResultViews(false);
                    // A pageSize above 20 is treated as a later page: a trailing "LOADER_ITEM"
                    // placeholder is removed and the new products are appended. Otherwise the list
                    // is replaced. The append path assumes uiProductList is not empty.
                    if (searchItemFragment.pageSize > 20) {
                        List<ProductUiDto> uiProductList = searchItemFragment.uiProductList;
                        if (uiProductList.get(uiProductList.size() - 1).getProductDbDto().getTypeId().equalsIgnoreCase("LOADER_ITEM")) {
                            uiProductList = searchItemFragment.uiProductList;
                            uiProductList.remove(uiProductList.size() - 1);
                        }

                        searchItemFragment.uiProductList.addAll(searchResponse.getmProductUiDtos());
                    } else {
                        searchItemFragment.uiProductList = searchResponse.getmProductUiDtos();
                    }

                    searchItemFragment.setProducts(searchItemFragment.dbProducts);
                    PaginationListener scrollListener = searchItemFragment.scrollListener;
                    Pagination pagination = searchResponse.getPagination();
                    // Set to 1 when the pagination reports another page, and to -1 otherwise,
                    // including when pagination is missing.
                    scrollListener.nextPageFlag = pagination != null && pagination.isNextPage() ? 1 : -1;
                } else {
                    // A null or empty response shows the empty-result view through
                    // updateResultViews(true).
                    searchItemFragment.toggleShimmer(false);
                    searchItemFragment.updateResultViews(true);
                }

                return;
            }
        }
    }
}
