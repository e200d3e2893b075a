/*
 * One callback object serves four interfaces, and each method reads target as a different type:
 * accept refreshes a Glide image from an ImageEtag, apply delegates to a Function1,
 * onAttributeSelected handles an attribute picked on a LocationFragment, and then releases a
 * CountDownLatch. Each method casts target without checking, so the object must be built with the
 * target type that matches the interface it is registered under.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.data.db.entity.ImageEtag;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.util.DialogUtils;
import com.sydevan.me.util.GlideWrapper;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.torlevex.api.model.SavedAddress;
import com.solmeno.common.base_response.Attributes;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/* Shared callback object; kind selects what apply() does with the target. */
public final class CallbackAdapter5 implements Consumer, DialogUtils.FailureActionListener, Function, Continuation {
    /**
     * apply() maps through the target as a Function1. The other callback methods ignore kind.
     * (Dropped: the Firestore-client and SearchView-insets branches, copies of library internals nobody constructs.)
     */
    public final int kind;
    /**
     * Holds a GlideWrapper, Function1, LocationFragment or CountDownLatch, depending on which
     * callback method will be invoked.
     */
    public final Object target;

    public CallbackAdapter5(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        ImageEtag etag = (ImageEtag) obj;
        GlideWrapper glideWrapper = (GlideWrapper) this.target;
        // The cached entry for the etag's resolved URL is evicted first, and then the configured
        // imageUrl is refreshed with the same etag.
        glideWrapper.evictCache(glideWrapper.resolveUrl(etag));
        glideWrapper.refreshImage(glideWrapper.config.imageUrl, etag);
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            default:
                return ((Function1) this.target).invoke(obj);
        }
    }

    @Override
    public void onAttributeSelected(Attributes loadingIconHref, boolean z, List list) {
        LocationFragment locationFragment = (LocationFragment) this.target;
        locationFragment.getClass();
        // Types are compared ignoring case. REDIRECTION forwards getAction() to the fragment's
        // redirectListener and does nothing when no listener is set.
        if (loadingIconHref.getType().equalsIgnoreCase("REDIRECTION")) {
            LocationFragment.RedirectListener redirectListener = locationFragment.redirectListener;
            if (redirectListener == null) {
                return;
            }
            redirectListener.onRedirect(loadingIconHref.getAction());
            return;
        }
        // Only a CLEVER_TAP attribute whose action is clevertap-notify-me is tracked; any other
        // type or action has no effect.
        if (loadingIconHref.getType().equalsIgnoreCase("CLEVER_TAP") && loadingIconHref.getAction().equalsIgnoreCase("clevertap-notify-me")) {
            EventViewModel pickupLocationViewModel = locationFragment.pickupViewModel;
            // The location screen has no notify-me image (as at checkout).
            String notifyMeImage = null;
            AddressRepository addressRepository = pickupLocationViewModel.pickupRepo;
            ConfigSyncManager configSyncManager = addressRepository.session;
            // Tracking is skipped when the repository has no session manager; otherwise it sends
            // the saved address, region code, a null image and the language.
            if (configSyncManager != null) {
                SavedAddress savedAddress = addressRepository.getSavedAddress();
                PrefManager prefManager = configSyncManager.prefManager;
                prefManager.getClass();
                ProductAddEvents.trackNotifyMe(savedAddress, PrefManager.getRegionCode(), notifyMeImage, PrefManager.getLanguage());
            }
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        ((CountDownLatch) this.target).countDown();
        return null;
    }
}
