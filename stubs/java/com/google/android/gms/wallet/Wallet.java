// Stand-in for com.google.android.gms.wallet.Wallet (play-services-wallet is not served): hands out
// the Google Pay client. See PaymentsClient for what Google Pay answers here.
// Only what the app calls: getPaymentsClient(Activity, WalletOptions), WalletOptions.Builder.
package com.google.android.gms.wallet;

import android.app.Activity;

public final class Wallet {
    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient(options);
    }

    public static final class WalletOptions {
        /** The Google Pay environment the app asked for (test or production). */
        final int environment;

        private WalletOptions(int environment) {
            this.environment = environment;
        }

        public static final class Builder {
            private int environment;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}
