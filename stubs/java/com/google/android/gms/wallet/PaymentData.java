// Stand-in for com.google.android.gms.wallet.PaymentData (play-services-wallet is not served): the
// payment data JSON the Google Pay sheet returned (see PaymentsClient), carried in the result
// intent. Only what the app calls: getFromIntent(Intent), toJson().
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    static final String EXTRA_JSON = "com.google.android.gms.wallet.PaymentData.json";

    private final String json;

    PaymentData(String json) {
        this.json = json;
    }

    /** The payment data in a result intent, or null when the intent holds none. */
    public static PaymentData getFromIntent(Intent data) {
        String json = data.getStringExtra(EXTRA_JSON);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }

    void putIntoIntent(Intent data) {
        data.putExtra(EXTRA_JSON, json);
    }
}
