package com.torlevex.api.model.googlepayment.util

import android.app.Activity
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.torlevex.api.model.checkoutapi.MethodsData
import com.torlevex.api.model.googlepayment.Constants
import com.torlevex.preference.CountryPrefManager
import java.math.BigDecimal
import java.util.Optional
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Contains helper static methods for dealing with the Payments API.
 */
object PaymentsUtil {

    /**
     * 100.0 makes the scale 1, so a value multiplied by it carries one decimal place, for example
     * 12.5 becomes 1250.0.
     */
    @JvmField
    val CENTS_IN_A_UNIT: BigDecimal = BigDecimal.valueOf(100.0)


    /**
     * Creates an instance of [PaymentsClient] for use in an [Activity] using the
     * given environment.
     *
     * @param activity is the caller's activity.
     */
    @JvmStatic
    fun createPaymentsClient(activity: Activity,environment: Int): PaymentsClient {
        // The environment value is passed straight to the wallet options, so the caller picks
        // which Google Pay environment requests go to.
        val walletOptions = Wallet.WalletOptions.Builder().setEnvironment(environment).build()
        return Wallet.getPaymentsClient(activity, walletOptions)
    }

    /**
     * Returns the card authentication methods the app supports.
     */
    private fun getAllowedCardAuthMethods(): JSONArray {
        return JSONArray(Constants.SUPPORTED_METHODS)
    }


    /**
     * Returns the card networks the app supports.
     *
     * @return A non-`null` value.
     */
    private fun getAllowedCardNetworks(): JSONArray {
        return JSONArray(Constants.SUPPORTED_NETWORKS)
    }

    /**
     * Returns an object describing the card payment method accepted by the app.
     *
     * @return A non-`null` value.
     */
    private fun getBaseCardPaymentMethod(): JSONObject {
        val cardPaymentMethod = JSONObject()
        cardPaymentMethod.put("type", "CARD")
        val parameters = JSONObject()
        parameters.put("allowedAuthMethods", getAllowedCardAuthMethods())
        parameters.put("allowedCardNetworks", getAllowedCardNetworks())
        // No billing address is requested from the payment sheet.
        parameters.put("billingAddressRequired", false)
        cardPaymentMethod.put("parameters", parameters)
        return cardPaymentMethod
    }


    /**
     * Google Pay API version 2.0; every request built here starts from this base.
     */
    private fun getBaseRequest(): JSONObject {
        return JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
    }

    /**
     * Returns the fully-described card payment method parameters that your app supports.
     */
    private fun getCardPaymentMethod(data: MethodsData): JSONObject {
        val cardPaymentMethod = getBaseCardPaymentMethod()
        // The gateway tokenization comes from the method data, so the same card settings can
        // target different gateways.
        cardPaymentMethod.put("tokenizationSpecification", getGatewayTokenizationSpecification(data))
        return cardPaymentMethod
    }

    /**
     * Returns the gateway tokenization specification built from the given payment method data.
     */
    private fun getGatewayTokenizationSpecification(data: MethodsData): JSONObject {
        val tokenizationSpecification = JSONObject()
        tokenizationSpecification.put("type", data.getType())
        val parameters = JSONObject()
        parameters.put("gateway", data.getGateway())
        parameters.put("gatewayMerchantId", data.getGatewayMerchantId())
        tokenizationSpecification.put("parameters", parameters)
        return tokenizationSpecification

    }

    /**
     * Identify your app to Google Pay.
     */
    private fun getMerchantInfo(data: MethodsData): JSONObject {
        return JSONObject()
                .put("merchantName", data.getMerchantName())
                .put("merchantId", data.getMerchantId())
                .put("merchantOrigin",data.getMerchantOrigin())
    }

    /**
     * An object describing information requested in a Google Pay payment sheet.
     *
     * @return the payment data request, or an empty [Optional] if there was an error.
     */
    @JvmStatic
    fun getPaymentDataRequest(totalPrice: Float, data: MethodsData): Optional<JSONObject> {
        try {
            val paymentDataRequest = getBaseRequest()
            paymentDataRequest.put("allowedPaymentMethods", JSONArray().put(getCardPaymentMethod(data)))
            // The float is turned into text with Kotlin's default formatting, so 12.5f gives
            // "12.5" and 10f gives "10.0"; there is no rounding to two places.
            paymentDataRequest.put("transactionInfo", getTransactionInfo("" + totalPrice))
            paymentDataRequest.put("merchantInfo", getMerchantInfo(data))
            return Optional.of(paymentDataRequest)
        } catch (e: JSONException) {
            // Any JSON build error gives an empty Optional instead of an exception, so callers
            // must check for presence.
            return Optional.empty()
        }

    }

    /**
     * Information about the merchant's transaction.
     */
    private fun getTransactionInfo(price: String): JSONObject {
        val transactionInfo = JSONObject()
        transactionInfo.put("totalPrice", price)
        transactionInfo.put("totalPriceStatus", "FINAL")
        // Country and currency come from stored preferences; a missing key gives an empty string,
        // and a missing preferences object gives a null value.
        transactionInfo.put("countryCode", CountryPrefManager.getInstance().getPreferences()?.getString("SHOET_COUNTRY_NAME", ""))
        transactionInfo.put("currencyCode", CountryPrefManager.getInstance().getPreferences()?.getString("Currency", ""))
        // Together with the FINAL price status, this tells the sheet the shown total is the amount
        // charged straight away.
        transactionInfo.put("checkoutOption", "COMPLETE_IMMEDIATE_PURCHASE")
        return transactionInfo
    }

}
