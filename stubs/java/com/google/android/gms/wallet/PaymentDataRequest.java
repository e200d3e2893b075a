// Stand-in for com.google.android.gms.wallet.PaymentDataRequest (play-services-wallet is not
// served): the request JSON the app builds for Google Pay. Only what the app calls: fromJson(String).
package com.google.android.gms.wallet;

public final class PaymentDataRequest {
    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }
}
