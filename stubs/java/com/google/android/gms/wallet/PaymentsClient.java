// Stand-in for com.google.android.gms.wallet.PaymentsClient (play-services-wallet is not served).
// No Google Pay exists here, so loadPaymentData fails as when Google Pay is not available, unless a
// test has called PaymentsClient.setSheetResult(json): then the Google Pay sheet "returns" that
// payment data JSON. The order stays unpaid until the app's server settles it.
// Only what the app calls: loadPaymentData(PaymentDataRequest).
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private static volatile String sheetResult;

    private final Wallet.WalletOptions options;

    PaymentsClient(Wallet.WalletOptions options) {
        this.options = options;
    }

    /** Test seam: the payment data JSON the sheet hands back; null (the default) = Google Pay not available. */
    public static void setSheetResult(String paymentDataJson) {
        sheetResult = paymentDataJson;
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        Preconditions.checkNotNull(request, "request must not be null");
        String json = sheetResult;
        if (json == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED,
                    "Google Pay is not available (environment " + options.environment + ")")));
        }
        return Tasks.forResult(new PaymentData(json));
    }
}
