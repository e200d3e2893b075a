/*
 * One callback object that serves four different callers, with target and argument holding
 * whatever the chosen entry point casts them to. The accept method loads an ImageEtag into an
 * image view. The apply method builds a styled tag chip for a product link and adds it to a
 * FlexboxLayout. The then method records a Firebase Remote Config fetch outcome. The run method
 * picks a database or cart action from type. Passing objects of the wrong class for the entry
 * point fails with ClassCastException.
 */
package lib.common.shared.support.core.internal;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ImageEtag;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuCartViewHolder;
import com.sydevan.me.util.DialogUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.ProductTable;
import com.torlevex.api.model.menu.ProductLinks;

import java.util.Date;
import androidx.core.content.ContextCompat;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Action;

public final class CartActionHandler2 implements Function, Action, Continuation, Consumer {
    /**
     * Read only by run(): 3 and 4 pick their own cases, and any other value deletes an address.
     */
    public final int type;
    /**
     * Receiver for the entry point: an image view, a cart view holder, a fetch handler, a
     * presenter, a cart helper or an address repository.
     */
    public final Object target;
    /**
     * Second input for the entry point: a String, a FlexboxLayout, a fetch Date, a product, a
     * bundle factory or an address id string.
     */
    public final Object argument;

    @Override
    public final void accept(Object obj) {
        // The emitted ImageEtag is combined with the stored view and string, so one instance
        // serves one image view.
        DialogUtils.loadEtagImage((AppCompatImageView) this.target, (String) this.argument, (ImageEtag) obj);
    }

    @Override
    public final Object apply(Object obj) {
        AppCompatTextView appCompatTextView;
        ProductLinks productLinks = (ProductLinks) obj;
        int viewType = CommonMenuCartViewHolder.VIEW_TYPE_DEFAULT;
        Object holder = this.target;
        LayoutInflater inflater = LayoutInflater.from(((CommonMenuCartViewHolder) holder).itemView.getContext());
        Object container = this.argument;
        // Inflated with no parent, so it has no layout params until they are set below, before it
        // is added to the container.
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) inflater.inflate(com.kfc.qatar.R.layout.layout_flex_spicy, null);
        String tag = productLinks.getTag();
        if (tag != null) {
            appCompatTextView2.setText(tag);
        }
        // Drops any state-driven animation, such as press elevation, that the inflated layout
        // brings.
        appCompatTextView2.setStateListAnimator(null);
        // Stores the link id on the view as an Integer so the chip can be matched back to its
        // link.
        appCompatTextView2.setTag(Integer.valueOf(productLinks.getId()));
        // Only a selected value of 1 gets the selected background and red text; 0 or any other
        // value gets the unselected style.
        if (productLinks.getSelected() == 1) {
            appCompatTextView2.setBackgroundDrawable(ContextCompat.getDrawable(appCompatTextView2.getContext(), com.kfc.qatar.R.drawable.selected_beverages_background));
            appCompatTextView2.setTextColor(ContextCompat.getColor(AppResources.Companion.getInstance(App.instance).context, com.kfc.qatar.R.color.red));
            appCompatTextView = appCompatTextView2;
        } else {
            appCompatTextView = appCompatTextView2;
            appCompatTextView.setBackgroundDrawable(ContextCompat.getDrawable(appCompatTextView.getContext(), com.kfc.qatar.R.drawable.unselected_beverages_background));
            appCompatTextView.setTextColor(ContextCompat.getColor(AppResources.Companion.getInstance(App.instance).context, com.kfc.qatar.R.color.uns_flex_text));
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Adds 5 dp of space on the right and bottom only, so chips in wrapped rows are spaced
        // from each other but not from the container's left or top edge.
        marginLayoutParams.setMargins(0, 0, ViewUtils.dpToPx(5, App.instance), ViewUtils.dpToPx(5, App.instance));
        appCompatTextView.setLayoutParams(marginLayoutParams);
        ((FlexboxLayout) container).addView(appCompatTextView);
        // Returns the chip that was just added, so a later mapping stage receives the view itself.
        return appCompatTextView;
    }

    @Override
    public final Object then(Task task) {
        ConfigFetchHandler configFetchHandler = (ConfigFetchHandler) this.target;
        Date date = (Date) this.argument;
        // Calling getClass() on a null handler throws NullPointerException here, before any state
        // is touched.
        configFetchHandler.getClass();
        // Stores the fetch outcome: -1 succeeded, 2 throttled, 1 failed
        if (task.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.c metadata = configFetchHandler.h;
            synchronized (metadata.b) {
                // Only a successful fetch also records its time, taken from the Date captured when
                // this continuation was built.
                metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
        } else {
            // A failed task with a null exception falls through and writes nothing.
            Exception exception = task.getException();
            if (exception != null) {
                if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                    com.google.firebase.remoteconfig.internal.c throttledMetadata = configFetchHandler.h;
                    synchronized (throttledMetadata.b) {
                        throttledMetadata.a.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    com.google.firebase.remoteconfig.internal.c failedMetadata = configFetchHandler.h;
                    synchronized (failedMetadata.b) {
                        failedMetadata.a.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        // Returns the same task unchanged, so continuations chained after this one see the
        // original result or failure.
        return task;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 3:
                ProductDbDto productDbDto = (ProductDbDto) this.argument;
                ConfigSyncManager configSyncManager = ((HomeAddressPresenter) this.target).parent;
                if (productDbDto != null) {
                    // Clears the customization flag of the stored product
                    ProductTable productByPrimaryId = configSyncManager.adpDataManager.getDBManager().getProductTableDao().getProductByPrimaryId(CheckoutManager.buildCountryKey(productDbDto.getId()));
                    // If no row matches the key built from the product id, there is nothing to
                    // clear. Otherwise the changed row is inserted again so the cleared flag is
                    // stored.
                    if (productByPrimaryId != null) {
                        productByPrimaryId.setCustomization(false);
                        configSyncManager.adpDataManager.getDBManager().getProductTableDao().insert(productByPrimaryId);
                        return;
                    }
                    return;
                }
                configSyncManager.adpDataManager.getDBManager().getProductTableDao();
                throw null;
            case 4:
                ProductCartHelper productCartHelper = (ProductCartHelper) this.target;
                BundleItemFactory bundleItemFactory = (BundleItemFactory) this.argument;
                // The type match ignores case, so "Configurable" also opens the configurable flow.
                // Every other product type does nothing.
                if (bundleItemFactory.product.getTypeId().equalsIgnoreCase("configurable")) {
                    productCartHelper.openConfigurable(bundleItemFactory);
                    return;
                }
                return;
            // Any type other than 3 or 4 ends here and deletes the address matching the argument
            // string.
            default:
                ((AddressRepository) this.target).session.adpDataManager.getDBManager().getAddressDao().delete((String) this.argument);
                return;
        }
    }

    public CartActionHandler2(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }
}
