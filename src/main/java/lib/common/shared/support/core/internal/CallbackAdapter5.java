package lib.common.shared.support.core.internal;

import android.content.Context;
import android.view.View;

import com.sydevan.me.data.db.entity.ImageEtag;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.util.DialogUtils;
import com.sydevan.me.util.GlideWrapper;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.search.SearchView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.util.AsyncQueue;
import com.torlevex.api.model.SavedAddress;
import com.solmeno.common.base_response.Attributes;
import com.torlevex.api.repo.OrderAdpRepo;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import io.reactivex.functions.Function;

/* Shared callback object; kind selects what apply() does with the target. */
public final class CallbackAdapter5 implements OnApplyWindowInsetsListener, Consumer, DialogUtils.FailureActionListener, Function, Continuation {
    /**
     * Selects the branch in apply(): 0 builds a Firestore client from the target, any other value
     * maps through the target as a Function1. The other callback methods ignore kind.
     */
    public final int kind;
    public final Object target;

    /**
     * The target must be of the type the called method casts it to, or that call throws
     * ClassCastException.
     */
    public CallbackAdapter5(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        SearchView.e((SearchView) this.target, insets);
        // Returns the same insets object unchanged after the SearchView has been handed it.
        return insets;
    }

    @Override
    public void accept(Object obj) {
        ImageEtag etag = (ImageEtag) obj;
        GlideWrapper glideWrapper = (GlideWrapper) this.target;
        // Evicts the entry for this etag's URL before the refresh, so the reload does not hit the
        // old cached image.
        glideWrapper.evictCache(glideWrapper.resolveUrl(etag));
        glideWrapper.refreshImage(glideWrapper.config.imageUrl, etag);
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                FirebaseFirestore firebaseFirestore = (FirebaseFirestore) this.target;
                AsyncQueue queue = (AsyncQueue) obj;
                // Every field is read while holding the lock on h, so the values come from one
                // consistent snapshot.
                synchronized (firebaseFirestore.h) {
                    FirestoreDatabaseId databaseId = firebaseFirestore.c;
                    String str = firebaseFirestore.d;
                    com.google.firebase.firestore.b settings = firebaseFirestore.g;
                    FirestoreDatabaseInfo databaseInfo = new FirestoreDatabaseInfo(databaseId, str, settings.a, settings.b);
                    Context context = firebaseFirestore.b;
                    TokenProvider authProvider = firebaseFirestore.e;
                    TokenProvider appCheckProvider = firebaseFirestore.f;
                    MetadataProvider metadataProvider = firebaseFirestore.i;
                    com.google.firebase.firestore.core.d a = firebaseFirestore.a.apply(settings);
                    // These casts require the providers to be exactly these concrete types, or
                    // this branch throws ClassCastException.
                    AuthTokenProvider authTokenProvider = (AuthTokenProvider) authProvider;
                    AppCheckTokenProvider appCheckTokenProvider = (AppCheckTokenProvider) appCheckProvider;
                    ClientMetadataProvider clientMetadataProvider = (ClientMetadataProvider) metadataProvider;
                    return new com.google.firebase.firestore.core.h(context, databaseInfo, authTokenProvider, appCheckTokenProvider, queue, clientMetadataProvider, a);
                }
            default:
                return OrderAdpRepo.invokeMapper((Function1) this.target, obj);
        }
    }

    @Override
    public void onAttributeSelected(Attributes loadingIconHref, boolean z, List list) {
        LocationFragment locationFragment = (LocationFragment) this.target;
        locationFragment.getClass();
        // Type is compared ignoring case. A redirection is handled here and never falls through to
        // tracking. With no listener set, it is silently dropped.
        if (loadingIconHref.getType().equalsIgnoreCase("REDIRECTION")) {
            LocationFragment.RedirectListener redirectListener = locationFragment.redirectListener;
            if (redirectListener == null) {
                return;
            }
            redirectListener.onRedirect(loadingIconHref.getAction());
            return;
        }
        if (loadingIconHref.getType().equalsIgnoreCase("CLEVER_TAP") && loadingIconHref.getAction().equalsIgnoreCase("clevertap-notify-me")) {
            EventViewModel pickupLocationViewModel = locationFragment.pickupViewModel;
            // The location screen has no notify-me image (as at checkout).
            String notifyMeImage = null;
            AddressRepository addressRepository = pickupLocationViewModel.pickupRepo;
            ConfigSyncManager configSyncManager = addressRepository.session;
            // Tracking is skipped when the repository has no session.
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
