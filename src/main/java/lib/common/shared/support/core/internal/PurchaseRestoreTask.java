/*
 * Gathers in-app purchases and subscriptions and passes each list in turn to the same static
 * handler, flagged false for in-app purchases and true for subscriptions. In-app purchases are
 * queried first. Subscriptions are queried and filtered through the reader only when CrashGuard
 * does not report the reader as disabled, and anything the reader throws goes to CrashGuard.
 */
package lib.common.shared.support.core.internal;

import android.content.Context;

import java.util.ArrayList;

public final class PurchaseRestoreTask implements Runnable {
    @Override
    public final void run() {
        final Context context = com.facebook.c.a();
        final ArrayList<String> purchases = PurchaseHistoryReader.queryInAppPurchases(context, com.facebook.appevents.iap.a.i);
        final com.facebook.appevents.iap.a instance = com.facebook.appevents.iap.a.a;
        com.facebook.appevents.iap.a.a(instance, context, purchases, false);
        final Object billingClient = com.facebook.appevents.iap.a.i;
        ArrayList<String> subscriptions = null;
        if (!CrashGuard.isDisabled(PurchaseHistoryReader.class)) {
            try {
                final PurchaseHistoryReader reader = PurchaseHistoryReader.INSTANCE;
                subscriptions = reader.filterPurchases(reader.queryPurchases(context, billingClient, "subs"));
            }
            catch (Throwable e) {
                CrashGuard.handleThrowable(e, PurchaseHistoryReader.class);
            }
        }
        // If the reader is disabled or its query throws, the handler still runs, with a null
        // subscription list.
        com.facebook.appevents.iap.a.a(instance, context, subscriptions, true);
    }
}
