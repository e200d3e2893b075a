/*
 * Gson model of Google Pay payment data, read through @SerializedName keys, with nested classes
 * for the method, the card info and the token. Only the two version ints have setters. The nested
 * data therefore comes solely from parsing, and any part missing from the JSON stays null.
 */
package com.torlevex.api.model.googlepayment;

import com.google.gson.annotations.SerializedName;

/**
 * The payment data Google Pay returns for a card: the API version it answers, the card's network
 * and last digits and the gateway token that pays the order.
 */
public class PaymentDataModel {
    /**
     * NoonPaymentUtil overwrites both version fields right after parsing with the version the
     * request used, so the JSON's own values do not survive that path.
     */
    @SerializedName("apiVersion")
    private int apiVersion;
    @SerializedName("apiVersionMinor")
    private int apiVersionMinor;
    @SerializedName("paymentMethodData")
    private PaymentMethodData paymentMethodData;

    public int getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public int getApiVersionMinor() {
        return apiVersionMinor;
    }

    public void setApiVersionMinor(int apiVersionMinor) {
        this.apiVersionMinor = apiVersionMinor;
    }

    /**
     * This is null when the JSON has no paymentMethodData. Callers going on to info or
     * tokenizationData must null-check each step.
     */
    public PaymentMethodData getPaymentMethodData() {
        return paymentMethodData;
    }

    /**
     * The chosen card: its kind, description, details and token.
     */
    public static class PaymentMethodData {
        @SerializedName("type")
        private String type;
        @SerializedName("description")
        private String description;
        @SerializedName("info")
        private Info info;
        @SerializedName("tokenizationData")
        private TokenizationData tokenizationData;

        public String getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }

        public Info getInfo() {
            return info;
        }

        public TokenizationData getTokenizationData() {
            return tokenizationData;
        }
    }

    /**
     * Network and details are kept as strings and are not checked here against the supported
     * network list.
     */
    public static class Info {
        @SerializedName("cardNetwork")
        private String cardNetwork;
        @SerializedName("cardDetails")
        private String cardDetails;

        public String getCardNetwork() {
            return cardNetwork;
        }

        public String getCardDetails() {
            return cardDetails;
        }
    }

    /**
     * The token is kept exactly as the string sent and is not parsed here.
     */
    public static class TokenizationData {
        @SerializedName("type")
        private String type;
        @SerializedName("token")
        private String token;

        public String getType() {
            return type;
        }

        public String getToken() {
            return token;
        }
    }
}
