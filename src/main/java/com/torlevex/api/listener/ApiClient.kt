package com.torlevex.api.listener

import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.model.Datum
import com.torlevex.api.model.DeeplinkAction
import com.torlevex.api.model.OptionalGoGreenConfig
import com.torlevex.api.model.ServerDateTime
import com.torlevex.api.model.address.NearestStore
import com.torlevex.api.model.address.PickupLocation
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.address.requestmodel.EditAddressRequest
import com.torlevex.api.model.address.requestmodel.RegisterAddressRequest
import com.torlevex.api.model.address.requestmodel.StoreRegisterRequest
import com.torlevex.api.model.base.BaseResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.cartModel.CartValidateForCheckoutModel
import com.torlevex.api.model.cartModel.CartValidateModel
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.checkoutapi.Data
import com.torlevex.api.model.checkoutapi.GetSmsRequest
import com.torlevex.api.model.checkoutapi.NoonPayCancelIdModel
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.checkoutapi.PaymentOption
import com.torlevex.api.model.checkoutapi.atobsp.NoonpayRetryData
import com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse
import com.torlevex.api.model.config.ConfigModel
import com.torlevex.api.model.dpod.MenuConfigModel
import com.torlevex.api.model.dpod.MenuPriceModel
import com.torlevex.api.model.dpod.PriceConfigModel
import com.torlevex.api.model.feedback.FeedBackConfigResponse
import com.torlevex.api.model.feedback.userfeedback.Userfeedback
import com.torlevex.api.model.geocoder.GeoCoderAddress
import com.torlevex.api.model.homeresponse.HomeResponse
import com.torlevex.api.model.location.LocationValidator
import com.torlevex.api.model.luckydraw.LuckyDrawPostRequest
import com.torlevex.api.model.luckydraw.LuckyDrawPostResponse
import com.torlevex.api.model.marketing_consent.MarketingConsentResponse
import com.torlevex.api.model.marketing_consent.MarketingConsentStatus
import com.torlevex.api.model.menu.BundleProductOptions
import com.torlevex.api.model.menu.CategoryAndTagModel
import com.torlevex.api.model.menu.CategoryModel
import com.torlevex.api.model.onboarding.AddNumberRequest
import com.torlevex.api.model.onboarding.EditProfileRequest
import com.torlevex.api.model.onboarding.OTPRequestModel
import com.torlevex.api.model.onboarding.OTPVerificationRequestModel
import com.torlevex.api.model.onboarding.OtpResponseData
import com.torlevex.api.model.onboarding.ProfileRequest
import com.torlevex.api.model.onboarding.ProfileRequestAMR
import com.torlevex.api.model.onboarding.SocialProfileRequest
import com.torlevex.api.model.onboarding.SwitchCountryModel
import com.torlevex.api.model.onboarding.UserModel
import com.torlevex.api.model.onboarding.VerifyAtBrandRequest
import com.torlevex.api.model.order.FirstOrderModel
import com.torlevex.api.model.order.OrderHistoryList
import com.torlevex.api.model.order.OrderHistoryResponse
import com.torlevex.api.model.order.OrderSatusModel
import com.torlevex.api.model.order.RescheduleOrderResponse
import com.torlevex.api.model.order.UpdateOrderHistoryListItemStatusRequest
import com.torlevex.api.model.orderpreptime.OrderPrepTime
import com.torlevex.api.model.progressivecoupon.ProgressiveCouponResponse
import com.torlevex.api.model.promotions.PromotionModel
import com.torlevex.api.model.promotions.ValidatePromotionRequest
import com.torlevex.api.model.promotions.validationresponse.ValidationResponseModel
import com.torlevex.api.model.rating.RatingModel
import com.torlevex.api.model.reorder.ReOrderRequest
import com.torlevex.api.model.reorder.ReorderResponse
import com.torlevex.api.model.savedcards.LightningPayCardStatus
import com.torlevex.api.model.savedcards.SavedCard
import com.torlevex.api.model.savedcards.SavedCardModel
import com.torlevex.api.model.search.SearchResponse
import com.torlevex.api.model.search.SearchTagAndPopularModel
import com.torlevex.api.model.static_page.StaticPageData
import com.torlevex.sociallogin.model.SocialLoginRequest

import java.util.HashMap

import lib.common.shared.support.core.internal.a44
import lib.common.shared.support.core.internal.co3
import lib.common.shared.support.core.internal.ez1
import lib.common.shared.support.core.internal.hx
import lib.common.shared.support.core.internal.n32
import lib.common.shared.support.core.internal.nm3
import lib.common.shared.support.core.internal.o40
import lib.common.shared.support.core.internal.rf3
import lib.common.shared.support.core.internal.sw3
import lib.common.shared.support.core.internal.tm3
import lib.common.shared.support.core.internal.vm3
import lib.common.shared.support.core.internal.yu0

/**
 * All API exposed in Platform are listed here.
 */

interface ApiClient {

    /**
     * Shares its path with both sendOtpWithCountry overloads and sendOTP; only the request body
     * type tells them apart, so a change to this path must be made in all four places.
     */
    @tm3("user-service/v20/login/verify-otp")
    fun verifyOtp(@hx request: OTPVerificationRequestModel): o40<BaseResponse<UserModel>>

    /**
     * The same send-otp path is also declared below for AddNumberRequest and again as sendOTP.
     * Kotlin allows the overload because the parameter types differ, not because the server sees a
     * different endpoint.
     */
    @tm3("user-service/v20/login/send-otp")
    fun sendOtpWithCountry(@hx request: OTPRequestModel): o40<BaseResponse<OtpResponseData>>


    /**
     * Hits hitConfigApi  api
     *
     * @return Config api response
     */

    @ez1("user-service/v20/config")
    fun hitConfigAPI(): o40<BaseResponse<ConfigModel>>

    /**
     * Hits guest login api
     *
     * @return login
     */

    @tm3("user-service/v20/guest/login")
    fun guestLogin(): o40<BaseResponse<UserModel>>


    /**
     * Hits FAQ List api to get FAQ for all categories.
     */

    @ez1("/user-service/faq")
    fun faqList(): o40<BaseResponse<List<Datum>>>


    /**
     * Hits sendOtpWithCountry
     *
     * @return Otp Detail
     */

    @tm3("user-service/v20/login/send-otp")
    fun sendOtpWithCountry(@hx request: AddNumberRequest): o40<BaseResponse<OtpResponseData>>


    /**
     * Hits Profile API
     *
     * @return userModel result
     */
    @nm3("user-service/v20/profile/create")
    fun hitCreateProfileAPI(@hx request: ProfileRequest): o40<BaseResponse<UserModel>>

    /**
     * Hits create profile API
     */
    @tm3("user-service/v20/profile")
    fun hitCreateProfileAPI(@hx request: ProfileRequestAMR): o40<BaseResponse<UserModel>>


    /**
     * Hits getCategoryList api
     */
    @ez1("menu-service/v20/menu/categories")
    fun getCategoryList(
        @sw3("brand") brand: String?,
        @sw3("country") country: String?,
        @sw3("language") language: String?,
        @sw3("channel") channel: String?,
        @sw3("cluster") cluster: String?,
        @sw3("version") version: String?
    ): o40<BaseResponse<CategoryAndTagModel>>


    /**
     * This is the path-segment form of the category list. The brand, language and menuConfigId
     * values are placed into the URL in this order, so none of them may be empty or contain a
     * slash without changing which segments the server reads.
     */
    @ez1("menu-service/v20/menu/categories/{brand}/{language}/{menuConfigId}")
    fun getCategoryList(
        @co3(value = "brand") brand: String,
        @co3(value = "language") language: String,
        @co3(value = "menuConfigId") menuConfigId: String
    ): o40<BaseResponse<CategoryAndTagModel>>

    /**
     * Hits getCategoryDetail api
     */
    @ez1("menu-service/v20/menu/categories")
    fun getCategoryDetail(
        @sw3("brand") brand: String?,
        @sw3("country") country: String?,
        @sw3("language") language: String?,
        @sw3("channel") channel: String?,
        @sw3("cluster") cluster: String?,
        @sw3("version") version: String?,
        @sw3("id") id: Int
    ): o40<BaseResponse<CategoryModel>>

    /**
     * The path and the first seven keys match the overload above. Only the extra "hierarchy" key
     * is sent in addition, so callers choose this one just to pass that value.
     */
    @ez1("menu-service/v20/menu/categories")
    fun getCategoryDetail(
        @sw3("brand") brand: String?,
        @sw3("country") country: String?,
        @sw3("language") language: String?,
        @sw3("channel") channel: String?,
        @sw3("cluster") cluster: String?,
        @sw3("version") version: String?,
        @sw3("id") id: Int,
        @sw3("hierarchy") hierarchy: Int
    ): o40<BaseResponse<CategoryModel>>

    /**
     * Both categoriesWithId overloads fill the same four segments. This one returns
     * rf3<Result<...>> and sends no "hierarchy" key, while the next one adds "hierarchy" as a
     * query key and keeps the o40<BaseResponse<...>> type.
     */
    @ez1("menu-service/v20/menu/categoriesWithId/{brand}/{language}/{menuConfigId}/{id}")
    fun getCategoryDetail(
        @co3(value = "brand") brand: String,
        @co3(value = "language") language: String,
        @co3(value = "menuConfigId") menuConfigId: String,
        @co3(value = "id") id: Int
    ): rf3<Result<CategoryModel>>

    /**
     * Here "hierarchy" is a query key on top of the four path segments, not a fifth segment.
     */
    @ez1("menu-service/v20/menu/categoriesWithId/{brand}/{language}/{menuConfigId}/{id}")
    fun getCategoryDetail(
        @co3(value = "brand") brand: String,
        @co3(value = "language") language: String,
        @co3(value = "menuConfigId") menuConfigId: String,
        @co3(value = "id") id: Int,
        @sw3("hierarchy") hierarchy: Int
    ): o40<BaseResponse<CategoryModel>>

    /**
     * Hit bundle step api
     */

    @ez1("menu-service/v20/menu/product/step")
    fun getProductStep(
        @sw3("id") id: Int?,
        @sw3("productId") productId: Int?,
        @sw3("categoryId") categoryId: Int?,
        @sw3("brand") brand: String?,
        @sw3("country") country: String?,
        @sw3("language") language: String?,
        @sw3("channel") channel: String?,
        @sw3("service") service: String?,
        @sw3("cluster") cluster: String?,
        @sw3("version") version: String?
    ): o40<BaseResponse<List<BundleProductOptions>>>

    /**
     * All six values go into the path, yet id, productId and categoryId are nullable. A null in
     * any of them changes the URL the server receives. The parameter order also differs from the
     * segment order; the names, not the positions, decide where each value lands.
     */
    @ez1("menu-service/v20/menu/product/step/{brand}/{language}/{menuConfigId}/{categoryId}/{productId}/{id}")
    fun getProductStep(
        @co3(value = "id") id: Int?,
        @co3(value = "productId") productId: Int?,
        @co3(value = "categoryId") categoryId: Int?,
        @co3(value = "brand") brand: String,
        @co3(value = "language") language: String,
        @co3(value = "menuConfigId") menuConfigId: String
    ): o40<BaseResponse<List<BundleProductOptions>>>

    /**
     * Hits getOptionalGoGreenConfig
     *
     * @return getOptionalGoGreenConfig
     */

    @tm3("menu-service/v20/gogreen/config")
    fun getOptionalGoGreenConfig(@hx map: HashMap<String, Any>): o40<BaseResponse<OptionalGoGreenConfig>>

    /**
     * Hits CartValidate api
     *
     * @param priceRequest
     */
    @tm3("order-service/v20/cart")
    fun callCartValidateApi(@hx priceRequest: CartValidateModel): o40<BaseResponse<CartValidationResModel>>


    /**
     * Hits sync cart api
     */
    @ez1("order-service/v20/cart")
    fun syncCartFromServer(@sw3("cartId") cartId: String, @sw3("cartUpdatedAt") cartUpdatedAt: Long): o40<BaseResponse<CartValidationResModel>>

    /**
     * Hits place order api
     *
     * @param orderRequest
     */

    @tm3("order-service/v20/order")
    fun callOrderAPI(@hx orderRequest: CartValidateForCheckoutModel): o40<BaseResponse<Data>>

    /**
     * Hits OrderInfo api
     *
     * @param orderId
     */

    @ez1("order-service/v20/order/detail")
    fun getOrderInfo(@sw3("orderId") orderId: String): o40<BaseResponse<OrderInfo>>

    /**
     * hits get saved cards api
     */
    @ez1("user-service/v20/cards/")
    fun getSavedCardsList(): o40<BaseResponse<SavedCardModel>>

    /**
     * Hits change lightning pay api
     *
     * @param lightningPayCardStatus
     */
    @nm3("payment-service/v20/payment/card")
    fun changeLightningPayStatus(@hx lightningPayCardStatus: LightningPayCardStatus): o40<BaseResponse<List<SavedCard>>>


    /**
     * Hits search api
     *
     * @param cluster
     * @param language
     * @param brand
     * @param country
     * @param channel
     * @param version
     * @param query
     * @param skip
     * @param limit
     */
    @ez1("menu-service/v20/menu/product/search")
    fun getSearchItemList(
        @sw3("cluster") cluster: String,
        @sw3("language") language: String,
        @sw3("brand") brand: String,
        @sw3("country") country: String,
        @sw3("channel") channel: String,
        @sw3("version") version: String,
        @sw3("q") query: String,
        @sw3("skip") skip: Int,
        @sw3("limit") limit: Int): o40<BaseResponse<SearchResponse>>

    /**
     * Same search path and keys as the overload above, plus "qtag".
     */
    @ez1("menu-service/v20/menu/product/search")
    fun getSearchItemList(
        @sw3("cluster") cluster: String,
        @sw3("language") language: String,
        @sw3("brand") brand: String,
        @sw3("country") country: String,
        @sw3("channel") channel: String,
        @sw3("version") version: String,
        @sw3("q") query: String,
        @sw3("skip") skip: Int,
        @sw3("limit") limit: Int,
        @sw3("qtag") qtag: Int): o40<BaseResponse<SearchResponse>>

    /**
     * Takes a plain string map as the body, so the keys sent are whatever the caller puts in the
     * map. Nothing here checks them.
     */
    @vm3("order-service/v20/order/order-advance-reschedule")
    fun callAdvanceOrderRescheduleApi(@hx requestModel: Map<String, String>): o40<BaseResponse<RescheduleOrderResponse>>

    /**
     * The same advance/slots path is called further down with "addressId" and "orderType" instead
     * of "orderId" and "rescheduleSlot". Which query keys are present is what separates the two
     * uses.
     */
    @ez1("order-service/v20/order/advance/slots")
    fun callRescheduleAdvanceSlotsApi(@sw3("orderId") orderId: String,
                                      @sw3("rescheduleSlot") rescheduleSlot: Int): o40<BaseResponse<List<SlotResponse>>>

    /**
     * Hits Order reorder api
     *
     * @param orderRequest
     */

    @tm3("order-service/v20/cart/re-order")
    fun callReorderApi(@hx orderRequest: ReOrderRequest): o40<BaseResponse<ReorderResponse>>

    /**
     * Hits getOrderInfo api
     *
     * @param orderId
     */
    @ez1("order-service/v20/order/detail")
    fun getOrderDetails(@sw3("orderId") orderId: String): o40<BaseResponse<OrderInfo>>


    /**
     * Because encoded = true, the deeplink string is sent exactly as given. The caller must
     * already have percent-encoded it; an unencoded "&" or "?" inside it would split the query.
     */
    @ez1("deeplink-service/v20/mapper")
    fun getDeeplinkAction(@sw3(value = "url", encoded = true) deeplink: String): o40<BaseResponse<DeeplinkAction>>

    /**
     * Same encoded = true rule as getDeeplinkAction: the caller supplies the url value already
     * encoded.
     */
    @ez1("deeplink-service/v20/deeplink-url")
    fun getDeeplinkUrl(@sw3(value = "url", encoded = true) deeplink: String): o40<BaseResponse<String>>


    /**
     * getPaymentMethods stuff
     *
     * @param cartId
     * @param addressId
     * @param addressSubType
     */

    @ez1("payment-service/v20/payment/methods")
    fun getPaymentMethods(@sw3("cartId") cartId: String,
                          @sw3("addressId") addressId: String,
                          @sw3("addressSubType") addressSubType: String): o40<BaseResponse<PaymentOption>>

    /**
     * Get proximity stores list
     */

    @ez1("/location-service/v20/location")
    fun getPickupStores(): o40<BaseResponse<List<PickupLocation>>>

    /**
     * Get store info by sdm code
     *
     * @param sdmCode
     */

    @ez1("location-service/v20/store/detail")
    fun getStoreByNumber(@sw3("sdmStoreNo") sdmCode: String, @sw3("type") type: String): o40<BaseResponse<Store>>

    /**
     * Get store info by platformCode
     *
     * @param storeId
     */

    @ez1("location-service/v20/store/detail")
    fun getStoreById(@sw3("storeId") storeId: String, @sw3("type") type: String): o40<BaseResponse<Store>>


    /**
     * Get nearest store info by lat long
     *
     * @param lat
     */

    @ez1("location-service/v20/store/nearest")
    fun getNearestStore(@sw3("lat") lat: Double,
                        @sw3("lng") lng: Double): o40<BaseResponse<NearestStore>>

    /**
     * Get nearest store info by lat long with fav store
     *
     * @param lat
     */

    @ez1("location-service/v20/store/nearest")
    fun getNearestStore(@sw3("lat") lat: Double,
                        @sw3("lng") lng: Double,
                        @sw3("storeId") storeId: Long): o40<BaseResponse<NearestStore>>

    /**
     * Get nearest store info by lat long with fav store
     *
     * @param lat
     */

    @ez1("location-service/v20/store/nearest-store")
    fun getNearestStoreWimpy(@sw3("lat") lat: Double,
                        @sw3("lng") lng: Double,
                        @sw3("storeId") storeId: Long): o40<BaseResponse<NearestStore>>


    /**
     * Hits getFirebaseTokenApi api
     *
     * @return firebase token
     */

    @ez1("user-service/v20/firebase/token")
    fun getFirebaseToken(): o40<BaseResponse<String>>


    /**
     * Getting static page url
     *
     * @param page
     */

    @ez1("user-service/content")
    fun getStaticPageUrl(@sw3("type") page: String): o40<BaseResponse<StaticPageData>>

    /**
     * Hits get customer care chat url api
     *
     * @return customer care url
     */

    @ez1("chat-service/v20/kfcare/initiate")
    fun getKFCCareUrl(): o40<BaseResponse<String>>

    /**
     * Hits validate location api
     */

    @ez1("location-service/v20/location/validate")
    fun validateLocation(@sw3("lat") lat: Double,
                         @sw3("lng") lng: Double,
                         @sw3("screen") screen: String): o40<BaseResponse<LocationValidator>>

    //locationValidate api with addressSubType
    @ez1("location-service/v20/location/validate")
    fun validateLocation(@sw3("lat") lat: Double,
                         @sw3("lng") lng: Double,
                         @sw3("screen") screen: String,
                         @sw3("addressSubType") addressSubType: String): o40<BaseResponse<LocationValidator>>

    /**
     * Extends the validate call with "storeId" and "areaId" as Int. Passing 0 still sends the key,
     * since the parameters are not nullable.
     */
    @ez1("location-service/v20/location/validate")
    fun validateLocation(@sw3("lat") lat: Double,
                         @sw3("lng") lng: Double,
                         @sw3("screen") screen: String,
                         @sw3("addressSubType") addressSubType: String,
                         @sw3("storeId") storeId: Int,
                         @sw3("areaId") areaId: Int): o40<BaseResponse<LocationValidator>>


    /**
     * Logout
     */
    @tm3("user-service/v20/user/logout")
    fun logUserOut(): o40<BaseResponse<Void>>

    /**
     * Refresh token with server
     */
    @tm3("user-service/v20/user/refresh-token")
    fun refreshToken(): o40<BaseResponse<Void>>


    /**
     * Hits order history api
     *
     * @param page
     */
    @ez1("order-service/v20/order")
    fun getOrderHistory(@sw3("page") page: Int,
                        @sw3("isActive") isActive: Int,
                        @sw3("isFavorite") isFavorite: Int): o40<BaseResponse<OrderHistoryResponse>>

    /**
     * Same path as the three-key form above, but "isFavorite" is left out of the query entirely
     * rather than sent as a default.
     */
    @ez1("order-service/v20/order")
    fun getOrderHistory(@sw3("page") page: Int,
                        @sw3("isActive") isActive: Int)
            : o40<BaseResponse<OrderHistoryResponse>>

    /**
     * Same order path again. The "context" key takes the place of "isFavorite" and returns the
     * same OrderHistoryResponse shape.
     */
    @ez1("order-service/v20/order")
    fun getOrderFeedbackList(@sw3("page") page: Int,
                             @sw3("isActive") isActive: Int,
                             @sw3("context") context: String)
            : o40<BaseResponse<OrderHistoryResponse>>


    /**
     * Hits track order api
     *
     * @param orderId
     */

    @ez1("order-service/v20/order/track")
    fun trackOrderStatus(@sw3("orderId") orderId: String,
                         @sw3("cCode") cCode: String,
                         @sw3("phnNo") phnNo: String): o40<BaseResponse<OrderHistoryList>>


    /**
     * Hits pre check address api for google pay
     *
     */


    @ez1("order-service/v20/order/pre-check")
    @Deprecated("")
    fun preCheckAddressForGooglePay(@sw3("addressId") addressId: String,
                                    @sw3("orderType") orderType: String,
                                    @sw3("paymentMethodId") paymentMethodId: Int,
                                    @sw3("cartId") cartId: String,
                                    @sw3("couponCode") couponCode: String,
                                    @sw3("createNewOrder") createNewOrder: Int,
                                    @sw3("hash") hash: String,
                                    @sw3("clusterId") clusterId: String,
                                    @sw3("version") version: String): o40<BaseResponse<Void>>

    /**
     * Same pre-check path as the deprecated form above, with "advanceTime" added. Prefer this one
     * or the next over the deprecated overload.
     */
    @ez1("order-service/v20/order/pre-check")
    fun preCheckAddressForGooglePay(@sw3("addressId") addressId: String,
                                    @sw3("orderType") orderType: String,
                                    @sw3("paymentMethodId") paymentMethodId: Int,
                                    @sw3("cartId") cartId: String,
                                    @sw3("couponCode") couponCode: String,
                                    @sw3("createNewOrder") createNewOrder: Int,
                                    @sw3("hash") hash: String,
                                    @sw3("clusterId") clusterId: String,
                                    @sw3("version") version: String,
                                    @sw3("advanceTime") advanceTime: String): o40<BaseResponse<Void>>

    /**
     * Adds "menuConfigId" on top of "advanceTime". All eleven values are non-null, so each key is
     * always present in the query.
     */
    @ez1("order-service/v20/order/pre-check")
    fun preCheckAddressForGooglePay(@sw3("addressId") addressId: String,
                                    @sw3("orderType") orderType: String,
                                    @sw3("paymentMethodId") paymentMethodId: Int,
                                    @sw3("cartId") cartId: String,
                                    @sw3("couponCode") couponCode: String,
                                    @sw3("createNewOrder") createNewOrder: Int,
                                    @sw3("hash") hash: String,
                                    @sw3("clusterId") clusterId: String,
                                    @sw3("version") version: String,
                                    @sw3("advanceTime") advanceTime: String,
                                    @sw3("menuConfigId") menuConfigId: String): o40<BaseResponse<Void>>

    //------------------PROMOTION API------------
    @ez1("promotion-service/v20/promotion")
    fun getPromotions(@sw3("page") page: Int): o40<BaseResponse<PromotionModel>>

    /**
     * Request and response carry different model types even though both are promotion validation.
     * The body is only the ValidatePromotionRequest passed in.
     */
    @tm3("promotion-service/v20/promotion/offer/validate")
    fun validatePromotionsDeal(@hx promoVCRequestModel: ValidatePromotionRequest): o40<BaseResponse<ValidationResponseModel>>


    /*--------------------------  Favourite Items  ----------------------*/

    @ez1("menu-service/v20/menu/getproducts")
    fun getFavProductList(@sw3("id") ids: String,
                          @sw3("brand") brand: String?,
                          @sw3("country") country: String?,
                          @sw3("language") language: String?,
                          @sw3("channel") channel: String?,
                          @sw3("cluster") cluster: String?,
                          @sw3("version") version: String?): o40<BaseResponse<SearchResponse>>

    /**
     * Unlike getFavProductList above, this sends "menuConfigId" in place of "cluster", and brand
     * and language are non-null. The "id" value is one string, so several ids must be joined by
     * the caller before the call.
     */
    @ez1("menu-service/v20/menu/getproducts")
    fun getFavProductListObservable(@sw3("id") ids: String,
                          @sw3("brand") brand: String,
                          @sw3("country") country: String?,
                          @sw3("language") language: String,
                          @sw3("channel") channel: String?,
                          @sw3("menuConfigId") menuConfigId: String,
                          @sw3("version") version: String?): rf3<Result<SearchResponse>>

    /**
     * Same as the overload above plus "priceConfig".
     */
    @ez1("menu-service/v20/menu/getproducts")
    fun getFavProductListObservable(@sw3("id") ids: String,
                          @sw3("brand") brand: String,
                          @sw3("country") country: String?,
                          @sw3("language") language: String,
                          @sw3("channel") channel: String?,
                          @sw3("menuConfigId") menuConfigId: String,
                          @sw3("version") version: String?,
                          @sw3("priceConfig") priceConfig: String): rf3<Result<SearchResponse>>



    /*--------------------------  Home Widget  ----------------------*/

    @ez1("sync-service/v20/home")
    fun getHomeWidgetData(@sw3("language") language: String?, @sw3("brand") brand: String?, @sw3("country") country: String?, @sw3("channel") channel: String?, @sw3("version") version: String?, @sw3("cluster") cluster: String?):
            o40<BaseResponse<HomeResponse>>

    /**
     * priceConfig is a fourth path segment here, not a query key. Omitting it means calling the
     * three-segment overload below, which is a different URL.
     */
    @ez1("sync-service/v20/home/{brand}/{language}/{menuConfigId}/{priceConfig}")
    fun getHomeWidgetData(  @co3(value = "brand") brand: String,
                            @co3(value = "language") language: String,
                            @co3(value = "menuConfigId") menuConfigId: String,
                            @co3(value = "priceConfig") priceConfig: String):
            rf3<Result<HomeResponse>>

    /**
     * Three-segment home path, with no price config in the URL.
     */
    @ez1("sync-service/v20/home/{brand}/{language}/{menuConfigId}")
    fun getHomeWidgetData(  @co3(value = "brand") brand: String,
                            @co3(value = "language") language: String,
                            @co3(value = "menuConfigId") menuConfigId: String):
            rf3<Result<HomeResponse>>



    /*---------------------------------- Authentication --------------------------------*/

    /**
     * Facebook, Apple, Google Authentication
     *
     */
    @tm3("user-service/v20/login/social-validate")
    fun hitSocialLoginAPI(@hx request: SocialLoginRequest): o40<BaseResponse<UserModel>>

    /**
     * create profile with social login API
     *
     */
    @nm3("user-service/v20/profile/create")
    fun hitCreateProfileAPI(@hx request: SocialProfileRequest): o40<BaseResponse<UserModel>>


    /**
     * Hits order in-kitchen api
     *
     * @param orderRequest
     */
    @vm3("order-service/v20/order/order-inKitchen")
    fun callPlaceOrderInKitchenApi(@hx orderRequest: Map<String, String>): o40<BaseResponse<OrderInfo>>


    /**
     * get user profile data
     */
    @ez1("user-service/v20/profile")
    fun getProfileData(): o40<BaseResponse<List<UserModel>>>

    /**
     * * Hits current order status api
     *
     * @param orderId
     */
    @ez1("order-service/v20/order/status")
    fun getCurrentOrderStatus(@sw3("orderId") orderId: String): o40<BaseResponse<OrderSatusModel>>

    /**
     * Hits getProductDetail api
     *
     * @param id
     * @param categoryId
     * @param brand
     * @param language
     * @param menuConfigId
     * @param includeSteps
     */
    @ez1("menu-service/v20/menu/product/{brand}/{language}/{menuConfigId}/{categoryId}/{id}")
    fun getProductDetail(@co3(value = "id") id: Int?,
                         @co3(value = "categoryId") categoryId: Int?,
                         @co3(value = "brand") brand: String,
                         @co3(value = "language") language: String,
                         @co3(value = "menuConfigId") menuConfigId: String,
                         @sw3("includeSteps") includeSteps: Int?): rf3<Result<ProductDbDto>>

    /**
     * id and categoryId are nullable query values here, unlike the path form above, where a null
     * would land inside the URL.
     */
    @ez1("menu-service/v20/menu/product")
    fun getProductDetail(@sw3("id") id: Int?,
                         @sw3("categoryId") categoryId: Int?,
                         @sw3("brand") brand: String?,
                         @sw3("country") country: String?,
                         @sw3("language") language: String?,
                         @sw3("channel") channel: String?,
                         @sw3("service") service: String?,
                         @sw3("cluster") cluster: String?,
                         @sw3("version") version: String?,
                         @sw3("includeSteps") includeSteps: Int?):
            o40<BaseResponse<ProductDbDto>>


    /**
     * Identical keys to the overload above except that "includeSteps" is absent, and it returns
     * rf3<Result<...>> instead.
     */
    @ez1("menu-service/v20/menu/product")
    fun getProductDetail(@sw3("id") id: Int?,
                         @sw3("categoryId") categoryId: Int?,
                         @sw3("brand") brand: String?,
                         @sw3("country") country: String?,
                         @sw3("language") language: String?,
                         @sw3("channel") channel: String?,
                         @sw3("service") service: String?,
                         @sw3("cluster") cluster: String?,
                         @sw3("version") version: String?): rf3<Result<ProductDbDto>>


    /*---------------------------------- Onboarding flow --------------------------------*/

    /**
     * Hits switch country api
     *
     * @param userId
     */
    @tm3("user-service/v20/user/switch-country")
    fun switchCountry(@hx userId: SwitchCountryModel): o40<BaseResponse<UserModel>>


    /**
     * Hits progressive coupon api
     *
     * @param type
     * @param menuId
     * @param menuTempId
     */
    @ez1("promotion-service/v20/promotion/progressive")
    fun getProgressiveCoupon(@sw3("orderType") type: String, @sw3("menuId") menuId: Int?, @sw3("menuTempId") menuTempId: Int?):
            o40<BaseResponse<ProgressiveCouponResponse>>

    /**
     * Hits progressive coupon api
     *
     * @param type
     * @param menuConfigId
     */
    @ez1("promotion-service/v20/promotion/progressive")
    fun getProgressiveCoupon(@sw3("orderType") type: String, @sw3("menuConfigId") menuConfigId: String):
            o40<BaseResponse<ProgressiveCouponResponse>>


    /* ###################### Location Service APIs ######################*/

    @ez1("user-service/v20/address")
    fun getAddressList(): o40<BaseResponse<List<Address>>>

    /**
     * registerAddress and registerStore share this path and differ only by body type. The server
     * must tell them apart from the body contents.
     */
    @tm3("user-service/v20/address")
    fun registerAddress(@hx request: RegisterAddressRequest):
            o40<BaseResponse<Address>>

    @tm3("user-service/v20/address")
    fun registerStore(@hx request: StoreRegisterRequest):
            o40<BaseResponse<Address>>

    /**
     * Same address path as register and delete; the different annotation is what separates update
     * from create.
     */
    @nm3("user-service/v20/address")
    fun updateSavedAddress(@hx request: EditAddressRequest):
            o40<BaseResponse<Address>>

    /**
     * addressId is nullable, so a null id reaches this call unchecked.
     */
    @yu0("user-service/v20/address")
    fun deleteSavedAddress(@sw3("addressId") addressId: String?):
            o40<BaseResponse<Void>>

    /**
     * Path form of getPickupStores. It starts with "/", as does the no-argument getPickupStores,
     * while most paths in this file do not.
     */
    @ez1("/location-service/v20/location/blob/{brand}/{country}/{language}")
    fun getPickupStores(@co3(value = "brand") brand: String,
                        @co3(value = "country") country: String,
                        @co3(value = "language") language: String): o40<BaseResponse<List<PickupLocation>>>

    /**
     * Hits latest orders api
     */
    @tm3("order-service/v20/order/homepage")
    fun fetchUserLatestOrdersList(): o40<BaseResponse<List<OrderHistoryList>>>

    /**
     * Hits latest orders list item status update api
     */
    @tm3("order-service/v20/order/homepage")
    fun updateUserLatestOrdersListItemStatus(@hx updateOrderHistoryListItemStatusRequest: UpdateOrderHistoryListItemStatusRequest): o40<BaseResponse<OrderHistoryResponse>>

    @ez1("feedback-service/v20/feedback/config")
    fun getUserFeedbackConfig(): o40<BaseResponse<FeedBackConfigResponse>>

    @tm3("feedback-service/v20/feedback")
    fun postUserFeedback(@hx request: Userfeedback): o40<BaseResponse<Void>>

    /**
     * Unlike the rest of the file, this returns GeoCoderAddress directly, not wrapped in
     * BaseResponse. The "latlng" string must already be formatted by the caller.
     */
    @ez1("maps/api/geocode/json")
    fun getAddressFromLatLng(@sw3("latlng") request: String,
                             @sw3("key") key: String,
                             @sw3("language") language: String): o40<GeoCoderAddress>

    /**
     * Same geocode call with two extra values marked n32, named "X-Android-Package" and
     * "X-Android-Cert", which the caller provides.
     */
    @ez1("maps/api/geocode/json")
    fun getAddressFromLatLng(@n32("X-Android-Package") packageValue: String,
                             @n32("X-Android-Cert") certValue: String,
                             @sw3("latlng") request: String,
                             @sw3("key") key: String,
                             @sw3("language") language: String): o40<GeoCoderAddress>

    /**
     * Pre-check and the delete on the "profile" path below are separate calls. This one takes no
     * arguments and returns an untyped Any payload.
     */
    @tm3("user-service/v20/profile/delete/pre-check")
    fun hitPreCheckAccountDeleteApi(): o40<BaseResponse<Any>>

    /**
     * Deletes on "user-service/v20/profile", the same path getProfileData reads from.
     */
    @yu0("user-service/v20/profile")
    fun hitDeleteAccountApi(): o40<BaseResponse<Any>>

    /**
     * The body type decides which order is cancelled. There are no query keys.
     */
    @tm3("order-service/v20/order/cancel")
    fun userCancelCardPayment(@hx request: NoonPayCancelIdModel): o40<BaseResponse<Void>>

    /**
     * The sent key is "orderId", although the parameter is named id.
     */
    @ez1("order-service/v20/order/favorite")
    fun markOrderFavorite(@sw3("orderId") id: String): o40<BaseResponse<Void>>


    /* ###################### Search Tags ######################*/

    @ez1("sync-service/v20/tags")
    fun getSearchTagAndPopular(): o40<BaseResponse<SearchTagAndPopularModel>>

    /**
     * The sent key is "token", although the parameter is named id.
     */
    @yu0("user-service/v20/cards")
    fun deleteSaveCard(@sw3("token") id: String): o40<BaseResponse<Boolean>>


    /* ###################### Upsell ######################*/

    @ez1("menu-service/v20/upsell")
    fun getUpsell(@sw3("brand") brand: String,
                          @sw3("country") country: String,
                          @sw3("language") language: String,
                          @sw3("channel") channel: String,
                          @sw3("productId") productId: Int,
                          @sw3("cluster") cluster: String,
                          @sw3("version") version: String): o40<BaseResponse<SearchResponse>>

    /**
     * Replaces "productId" and "cluster" from the overload above with "service" and
     * "menuConfigId".
     */
    @ez1("menu-service/v20/upsell")
    fun getUpsell(@sw3("brand") brand: String,
                  @sw3("country") country: String,
                  @sw3("language") language: String,
                  @sw3("channel") channel: String,
                  @sw3("service") service: String,
                  @sw3("menuConfigId") menuConfigId: String,
                  @sw3("version") version: String): rf3<Result<SearchResponse>>


    /**
     * Same AddNumberRequest body type as the send-otp overload, but on the add-number path.
     */
    @tm3("user-service/v20/profile/add-number")
    fun addNumber(@hx request: AddNumberRequest):
            o40<BaseResponse<OtpResponseData>>

    /**
     * priceConfig and menuConfigId are non-null here but nullable in the qtag overload below.
     */
    @ez1("menu-service/v20/menu/product/search")
    fun getSearchItemList(
        @sw3("priceConfig") priceConfig: String,
        @sw3("menuConfigId") menuConfigId: String,
        @sw3("language") language: String?,
        @sw3("brand") brand: String?,
        @sw3("country") country: String?,
        @sw3("channel") channel: String?,
        @sw3("version") version: String?,
        @sw3("q") query: String,
        @sw3("skip") skip: Int,
        @sw3("limit") limit: Int
    ):
            o40<BaseResponse<SearchResponse>>

    /**
     * Null priceConfig or menuConfigId is allowed in this overload.
     */
    @ez1("menu-service/v20/menu/product/search")
    fun getSearchItemList(
        @sw3("priceConfig") priceConfig: String?,
        @sw3("menuConfigId") menuConfigId: String?,
        @sw3("language") language: String?,
        @sw3("brand") brand: String?,
        @sw3("country") country: String?,
        @sw3("channel") channel: String?,
        @sw3("version") version: String?,
        @sw3("q") query: String,
        @sw3("skip") skip: Int,
        @sw3("limit") limit: Int,
        @sw3("qtag") qtag: Int
    ):
            o40<BaseResponse<SearchResponse>>



    /* OTP APIs */

    /**
     * Hits sendOtp  api
     *
     * @return Otp Detail
     */

    @tm3("user-service/v20/login/send-otp")
    fun sendOTP(@hx request: OTPRequestModel): o40<BaseResponse<OtpResponseData>>


    /**
     * Hits is first order api
     *
     * @return is first order
     */

    @ez1("user-service/v20/user/order-count")
    fun isUserFirstOrder(): o40<BaseResponse<FirstOrderModel>>

    /**
     * The body decides which brand is verified. The result is a full UserModel.
     */
    @tm3("user-service/v20/profile/verifyAtBrand")
    fun verifyAtBrand(@hx request: VerifyAtBrandRequest): o40<BaseResponse<UserModel>>

    /**
     * Despite the "get" name, this sends a request body and expects no data back (Void).
     */
    @tm3("order-service/v20/order/order-status-notify")
    fun getOrderStatusSms(@hx getSmsRequest: GetSmsRequest): o40<BaseResponse<Void>>

    /**
     * Hits edit profile api
     */
    @nm3("user-service/v20/profile/edit")
    fun hitEditProfileAPI(@hx request: EditProfileRequest): o40<BaseResponse<UserModel>>

    /**
     * Goes to order-service, whereas postUserFeedback goes to feedback-service.
     */
    @tm3("order-service/v20/feedback")
    fun submitRating(@hx request: RatingModel): o40<BaseResponse<Void>>

    /**
     * These three price-fetch overloads narrow the query step by step: this one sends stepId, the
     * next drops stepId, and the last drops productId too.
     */
    @ez1("menu-service/v20/menu/price-fetch")
    fun hitMenuPriceApi(
        @sw3("priceConfig")
        priceConfig: String,
        @sw3("categoryId") categoryId: Int,
        @sw3("productId") productId: Int,
        @sw3("stepId") stepId: Int
    ): o40<BaseResponse<List<MenuPriceModel>>>

    /**
     * No "stepId" key is sent.
     */
    @ez1("menu-service/v20/menu/price-fetch")
    fun hitMenuPriceApi(
        @sw3("priceConfig")
        priceConfig: String,
        @sw3("categoryId") categoryId: Int,
        @sw3("productId") productId: Int
    ): rf3<Result<List<MenuPriceModel>>>

    /**
     * Only priceConfig and categoryId are sent.
     */
    @ez1("menu-service/v20/menu/price-fetch")
    fun hitMenuPriceApi(
        @sw3("priceConfig")
        priceConfig: String,
        @sw3("categoryId") categoryId: Int
    ): rf3<Result<List<MenuPriceModel>>>

    /**
     * Without "storeId"; the overload below adds it.
     */
    @ez1("menu-service/v20/menu/fetch-config")
    fun hitMenuConfigApi(@sw3("orderType") orderType: String): o40<BaseResponse<PriceConfigModel>>

    /**
     * Without "storeId"; the overload below adds it.
     */
    @ez1("menu-service/v20/menu/fetch-menuconfig")
    fun hitMenuConfigDetailApi(@sw3("orderType") orderType: String): o40<BaseResponse<MenuConfigModel>>


    /**
     * Hits Fav Menu Price Api
     */
    @ez1("menu-service/v20/menu/price-fav")
    fun hitFavMenuPriceApiObservable(
        @sw3("priceConfig") priceConfig: String,
        @sw3("menuKey") menuKey: String
    ): rf3<Result<List<MenuPriceModel>>>

    /**
     * Sends "storeId" in addition to orderType.
     */
    @ez1("menu-service/v20/menu/fetch-config")
    fun hitMenuConfigApi(@sw3("storeId") id: Int, @sw3("orderType") orderType: String): o40<BaseResponse<PriceConfigModel>>


    /**
     * Sends "storeId" in addition to orderType.
     */
    @ez1("menu-service/v20/menu/fetch-menuconfig")
    fun hitMenuConfigDetailApi(@sw3("storeId") id: Int, @sw3("orderType") orderType: String): o40<BaseResponse<MenuConfigModel>>

    /**
     * Same path as hitMenuConfigApi but a different return wrapper. Its BaseResponse is not
     * wrapped in Result.
     */
    @ez1("menu-service/v20/menu/fetch-config")
    fun hitMenuConfigApiObservable(@sw3("orderType") orderType: String): rf3<BaseResponse<PriceConfigModel>>

    /**
     * The parameter order here is orderType then id, the reverse of hitMenuConfigApi above. Keys,
     * not positions, decide what is sent.
     */
    @ez1("menu-service/v20/menu/fetch-config")
    fun hitMenuConfigApiObservable(@sw3("orderType") orderType: String, @sw3("storeId") id: Int): rf3<BaseResponse<PriceConfigModel>>

    /**
     * The response is wrapped one level deeper, in a44, than the other rf3 calls.
     */
    @ez1("user-service/v20/config/serverTime")
    fun getSeverUTCTime(): rf3<a44<BaseResponse<ServerDateTime>>>

    /**
     * Takes only orderId; the shape of the response comes from NoonpayRetryData.
     */
    @ez1("order-service/v20/order/firestore_status")
    fun hitNoonpayRetryApi(@sw3("orderId") orderId: String): o40<BaseResponse<NoonpayRetryData>>

    /**
     * Shares the advance/slots path with callRescheduleAdvanceSlotsApi but sends "addressId" and
     * "orderType".
     */
    @ez1("order-service/v20/order/advance/slots")
    fun getFutureSlotsForAddress(@sw3("addressId") id: String,
                                 @sw3("orderType") orderType: String): o40<BaseResponse<List<SlotResponse>>>

    /**
     * storeId is a Long here, while validateLocation sends storeId as an Int.
     */
    @ez1("location-service/v20/store/prepTime")
    fun fetchOrderPrepTime(
        @sw3("storeId") storeId: Long,
        @sw3("country") country: String
    ): o40<BaseResponse<OrderPrepTime>>

    /**
     * The body carries the consent state, and the response returns it as MarketingConsentResponse.
     */
    @nm3("user-service/v20/consents/marketing")
    fun updateMarketingConsentStatus(@hx request: MarketingConsentStatus): o40<BaseResponse<MarketingConsentResponse>>

    /**
     * Despite the "get" name, this sends a LuckyDrawPostRequest body.
     */
    @tm3("order-service/v20/luckydraw")
    fun getLuckyDrawPostApi(@hx request: LuckyDrawPostRequest): o40<BaseResponse<LuckyDrawPostResponse>>
}
