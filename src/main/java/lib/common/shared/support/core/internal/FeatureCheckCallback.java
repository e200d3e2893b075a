/*
 * One stored object is read differently depending on which interface is called. As an RxJava
 * Consumer, it forwards each value to the object treated as a Kotlin function, through the address
 * repo. As a Facebook feature-check callback, it treats the object as a string, builds a report
 * item from it, and stores the item when the feature is enabled.
 */
package lib.common.shared.support.core.internal;

import com.facebook.FacebookException;
import com.facebook.internal.FeatureManager;
import com.torlevex.api.repo.AddressADPRepo;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;

public final class FeatureCheckCallback implements Consumer, FeatureManager.a {
    public final Object callbackTarget;

    public FeatureCheckCallback(Object obj) {
        this.callbackTarget = obj;
    }

    @Override
    public void accept(Object obj) {
        AddressADPRepo.invokeListener((Function1) this.callbackTarget, obj);
    }

    @Override // com.facebook.internal.FeatureManager.a
    public void f(boolean enabled) {
        // This path assumes the constructor was given a String.
        String str = (String) this.callbackTarget;
        FacebookException.a companion = FacebookException.Companion;
        if (enabled) {
            try {
                ReportItem reportItem = new ReportItem(str);
                // Only report items that have both a cause and a timestamp are saved. An exception
                // from building or saving the item is swallowed.
                if ((reportItem.cause == null || reportItem.timestamp == null) ? false : true) {
                    ReportStore.save(reportItem.fileName, reportItem.toString());
                }
            } catch (Exception unused) {
            }
        }
    }
}
