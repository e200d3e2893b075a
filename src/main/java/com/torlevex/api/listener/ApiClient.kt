/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation at runtime from
 * the annotations, resolving each relative path against the instance's base URL. The calls cover
 * login and profile, menu, search, cart and order, payment, store and address lookup, promotions,
 * feedback, deeplinks and home sync, plus one external geocoding path. The interface holds no
 * state. A Call method does nothing until the caller runs execute or enqueue, while an Observable
 * method needs an RxJava call adapter registered on the Retrofit instance. Many overloads share
 * one path and differ only in which query keys they send. A nullable query argument that is null
 * is left out of the URL, but a null path argument is rejected.
 */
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
import com.solmeno.common.base_response.BaseResponse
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
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCouponResponse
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

import retrofit2.Response
import retrofit2.http.Path
import retrofit2.http.GET
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.Call
import io.reactivex.Observable
import retrofit2.http.Query
import retrofit2.http.POST
import retrofit2.http.PATCH
import retrofit2.http.DELETE

/**
 * All API exposed in Platform are listed here.
 */

interface ApiClient {

    /**
     * Posts the code the user typed and decodes the login result as a UserModel. The send-otp path
     * used to request a code has the same login prefix.
     */
    @POST("user-service/v20/login/verify-otp")
    fun verifyOtp(@Body request: OTPVerificationRequestModel): Call<BaseResponse<UserModel>>

    /**
     * The same send-otp path is also reached by an overload taking AddNumberRequest and by
     * sendOTP. The argument's static type picks the overload at compile time, and that choice
     * decides which JSON shape is posted.
     */
    @POST("user-service/v20/login/send-otp")
    fun sendOtpWithCountry(@Body request: OTPRequestModel): Call<BaseResponse<OtpResponseData>>


    /**
     * Hits hitConfigApi  api
     *
     * @return Config api response
     */

    @GET("user-service/v20/config")
    fun hitConfigAPI(): Call<BaseResponse<ConfigModel>>

    /**
     * Hits guest login api
     *
     * @return login
     */

    @POST("user-service/v20/guest/login")
    fun guestLogin(): Call<BaseResponse<UserModel>>


    /**
     * Hits FAQ List api to get FAQ for all categories.
     */

    @GET("/user-service/faq")
    fun faqList(): Call<BaseResponse<List<Datum>>>


    /**
     * Hits sendOtpWithCountry
     *
     * @return Otp Detail
     */

    @POST("user-service/v20/login/send-otp")
    fun sendOtpWithCountry(@Body request: AddNumberRequest): Call<BaseResponse<OtpResponseData>>


    /**
     * Hits Profile API
     *
     * @return userModel result
     */
    @PUT("user-service/v20/profile/create")
    fun hitCreateProfileAPI(@Body request: ProfileRequest): Call<BaseResponse<UserModel>>

    /**
     * Hits create profile API
     */
    @POST("user-service/v20/profile")
    fun hitCreateProfileAPI(@Body request: ProfileRequestAMR): Call<BaseResponse<UserModel>>


    /**
     * Hits getCategoryList api
     */
    @GET("menu-service/v20/menu/categories")
    fun getCategoryList(
        @Query("brand") brand: String?,
        @Query("country") country: String?,
        @Query("language") language: String?,
        @Query("channel") channel: String?,
        @Query("cluster") cluster: String?,
        @Query("version") version: String?
    ): Call<BaseResponse<CategoryAndTagModel>>


    /**
     * Retrofit binds path values by name. A null brand, language or menuConfigId throws
     * IllegalArgumentException even though the Kotlin types allow null. For example, ("b", "en",
     * "12") requests menu-service/v20/menu/categories/b/en/12.
     */
    @GET("menu-service/v20/menu/categories/{brand}/{language}/{menuConfigId}")
    fun getCategoryList(
        @Path(value = "brand") brand: String?,
        @Path(value = "language") language: String?,
        @Path(value = "menuConfigId") menuConfigId: String?
    ): Call<BaseResponse<CategoryAndTagModel>>

    /**
     * Hits getCategoryDetail api
     */
    @GET("menu-service/v20/menu/categories")
    fun getCategoryDetail(
        @Query("brand") brand: String?,
        @Query("country") country: String?,
        @Query("language") language: String?,
        @Query("channel") channel: String?,
        @Query("cluster") cluster: String?,
        @Query("version") version: String?,
        @Query("id") id: Int
    ): Call<BaseResponse<CategoryModel>>

    /**
     * The id and hierarchy values are non-null Ints, so both keys are always sent. Any null String
     * argument is dropped. For example, with country null, id=5 and hierarchy=1, the URL carries
     * every key except country, in declaration order, ending in &id=5&hierarchy=1.
     */
    @GET("menu-service/v20/menu/categories")
    fun getCategoryDetail(
        @Query("brand") brand: String?,
        @Query("country") country: String?,
        @Query("language") language: String?,
        @Query("channel") channel: String?,
        @Query("cluster") cluster: String?,
        @Query("version") version: String?,
        @Query("id") id: Int,
        @Query("hierarchy") hierarchy: Int
    ): Call<BaseResponse<CategoryModel>>

    /**
     * Both categoriesWithId overloads fill the same four segments. This one returns
     * Observable<Result<...>> and sends no "hierarchy" key, while the next one adds "hierarchy" as a
     * query key and keeps the Call<BaseResponse<...>> type.
     */
    @GET("menu-service/v20/menu/categoriesWithId/{brand}/{language}/{menuConfigId}/{id}")
    fun getCategoryDetail(
        @Path(value = "brand") brand: String,
        @Path(value = "language") language: String,
        @Path(value = "menuConfigId") menuConfigId: String,
        @Path(value = "id") id: Int
    ): Observable<Result<CategoryModel>>

    /**
     * Path values are URL-encoded, so a slash inside menuConfigId becomes %2F rather than an extra
     * segment. For example, ("b", "en", "12", 5, 1) gives
     * .../categoriesWithId/b/en/12/5?hierarchy=1.
     */
    @GET("menu-service/v20/menu/categoriesWithId/{brand}/{language}/{menuConfigId}/{id}")
    fun getCategoryDetail(
        @Path(value = "brand") brand: String,
        @Path(value = "language") language: String,
        @Path(value = "menuConfigId") menuConfigId: String,
        @Path(value = "id") id: Int,
        @Query("hierarchy") hierarchy: Int
    ): Call<BaseResponse<CategoryModel>>

    /**
     * Hit bundle step api
     */

    @GET("menu-service/v20/menu/product/step")
    fun getProductStep(
        @Query("id") id: Int?,
        @Query("productId") productId: Int?,
        @Query("categoryId") categoryId: Int?,
        @Query("brand") brand: String?,
        @Query("country") country: String?,
        @Query("language") language: String?,
        @Query("channel") channel: String?,
        @Query("service") service: String?,
        @Query("cluster") cluster: String?,
        @Query("version") version: String?
    ): Call<BaseResponse<List<BundleProductOptions>>>

    /**
     * The parameter order (id, productId, categoryId, brand, …) differs from the URL order.
     * Positional callers must follow the parameters, while Retrofit places each value by its name.
     * For example, id=3, productId=20, categoryId=7 gives .../step/b/en/12/7/20/3. A null Int here
     * throws, because path values cannot be null.
     */
    @GET("menu-service/v20/menu/product/step/{brand}/{language}/{menuConfigId}/{categoryId}/{productId}/{id}")
    fun getProductStep(
        @Path(value = "id") id: Int?,
        @Path(value = "productId") productId: Int?,
        @Path(value = "categoryId") categoryId: Int?,
        @Path(value = "brand") brand: String?,
        @Path(value = "language") language: String?,
        @Path(value = "menuConfigId") menuConfigId: String?
    ): Call<BaseResponse<List<BundleProductOptions>>>

    /**
     * Hits getOptionalGoGreenConfig
     *
     * @return getOptionalGoGreenConfig
     */

    @POST("menu-service/v20/gogreen/config")
    fun getOptionalGoGreenConfig(@Body map: HashMap<String, Any?>?): Call<BaseResponse<OptionalGoGreenConfig>>

    /**
     * Hits CartValidate api
     *
     * @param priceRequest
     */
    @POST("order-service/v20/cart")
    fun callCartValidateApi(@Body priceRequest: CartValidateModel): Call<BaseResponse<CartValidationResModel>>


    /**
     * Hits sync cart api
     */
    @GET("order-service/v20/cart")
    fun syncCartFromServer(@Query("cartId") cartId: String?, @Query("cartUpdatedAt") cartUpdatedAt: Long): Call<BaseResponse<CartValidationResModel>>

    /**
     * Hits place order api
     *
     * @param orderRequest
     */

    @POST("order-service/v20/order")
    fun callOrderAPI(@Body orderRequest: CartValidateForCheckoutModel): Call<BaseResponse<Data>>

    /**
     * Hits OrderInfo api
     *
     * @param orderId
     */

    @GET("order-service/v20/order/detail")
    fun getOrderInfo(@Query("orderId") orderId: String): Call<BaseResponse<OrderInfo>>

    /**
     * hits get saved cards api
     */
    @GET("user-service/v20/cards/")
    fun getSavedCardsList(): Call<BaseResponse<SavedCardModel>>

    /**
     * Hits change lightning pay api
     *
     * @param lightningPayCardStatus
     */
    @PUT("payment-service/v20/payment/card")
    fun changeLightningPayStatus(@Body lightningPayCardStatus: LightningPayCardStatus): Call<BaseResponse<List<SavedCard>>>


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
    @GET("menu-service/v20/menu/product/search")
    fun getSearchItemList(
        @Query("cluster") cluster: String,
        @Query("language") language: String,
        @Query("brand") brand: String,
        @Query("country") country: String,
        @Query("channel") channel: String,
        @Query("version") version: String,
        @Query("q") query: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int): Call<BaseResponse<SearchResponse>>

    /**
     * All seven Strings are non-null, so every key is always sent. This overload is told apart
     * from the nine-argument one only by the trailing qtag Int. Callers pass skip and limit as
     * paging offsets, for example skip=20, limit=20.
     */
    @GET("menu-service/v20/menu/product/search")
    fun getSearchItemList(
        @Query("cluster") cluster: String,
        @Query("language") language: String,
        @Query("brand") brand: String,
        @Query("country") country: String,
        @Query("channel") channel: String,
        @Query("version") version: String,
        @Query("q") query: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("qtag") qtag: Int): Call<BaseResponse<SearchResponse>>

    /**
     * The body is whatever map the caller builds. The Retrofit converter serializes it as a flat
     * object of string keys and values, so no field names are checked at compile time.
     */
    @PATCH("order-service/v20/order/order-advance-reschedule")
    fun callAdvanceOrderRescheduleApi(@Body requestModel: Map<String, String>): Call<BaseResponse<RescheduleOrderResponse>>

    /**
     * Uses the same advance/slots path as getFutureSlotsForAddress, but keys the request by
     * orderId and rescheduleSlot instead of addressId and orderType. Both decode to a list of
     * SlotResponse.
     */
    @GET("order-service/v20/order/advance/slots")
    fun callRescheduleAdvanceSlotsApi(@Query("orderId") orderId: String,
                                      @Query("rescheduleSlot") rescheduleSlot: Int): Call<BaseResponse<List<SlotResponse>>>

    /**
     * Hits Order reorder api
     *
     * @param orderRequest
     */

    @POST("order-service/v20/cart/re-order")
    fun callReorderApi(@Body orderRequest: ReOrderRequest): Call<BaseResponse<ReorderResponse>>

    /**
     * Hits getOrderInfo api
     *
     * @param orderId
     */
    @GET("order-service/v20/order/detail")
    fun getOrderDetails(@Query("orderId") orderId: String?): Call<BaseResponse<OrderInfo>>


    /**
     * With encoded=true, Retrofit inserts the value without escaping it, so the caller must
     * percent-encode it first. If it is left raw, a value like p?a=1&b=2 makes the server see
     * url=p?a=1 plus a separate b=2 key.
     */
    @GET("deeplink-service/v20/mapper")
    fun getDeeplinkAction(@Query(value = "url", encoded = true) deeplink: String): Call<BaseResponse<DeeplinkAction>>

    /**
     * Uses the same encoded=true rule as getDeeplinkAction. The caller must pre-encode the
     * deeplink, and the result arrives as a bare String inside BaseResponse.
     */
    @GET("deeplink-service/v20/deeplink-url")
    fun getDeeplinkUrl(@Query(value = "url", encoded = true) deeplink: String): Call<BaseResponse<String>>


    /**
     * getPaymentMethods stuff
     *
     * @param cartId
     * @param addressId
     * @param addressSubType
     */

    @GET("payment-service/v20/payment/methods")
    fun getPaymentMethods(@Query("cartId") cartId: String?,
                          @Query("addressId") addressId: String?,
                          @Query("addressSubType") addressSubType: String?): Call<BaseResponse<PaymentOption>>

    /**
     * Get proximity stores list
     */

    @GET("/location-service/v20/location")
    fun getPickupStores(): Call<BaseResponse<List<PickupLocation>>>

    /**
     * Get store info by sdm code
     *
     * @param sdmCode
     */

    @GET("location-service/v20/store/detail")
    fun getStoreByNumber(@Query("sdmStoreNo") sdmCode: String, @Query("type") type: String): Call<BaseResponse<Store>>

    /**
     * Get store info by platformCode
     *
     * @param storeId
     */

    @GET("location-service/v20/store/detail")
    fun getStoreById(@Query("storeId") storeId: String, @Query("type") type: String): Call<BaseResponse<Store>>


    /**
     * Get nearest store info by lat long
     *
     * @param lat
     */

    @GET("location-service/v20/store/nearest")
    fun getNearestStore(@Query("lat") lat: Double,
                        @Query("lng") lng: Double): Call<BaseResponse<NearestStore>>

    /**
     * Get nearest store info by lat long with fav store
     *
     * @param lat
     */

    @GET("location-service/v20/store/nearest")
    fun getNearestStore(@Query("lat") lat: Double,
                        @Query("lng") lng: Double,
                        @Query("storeId") storeId: Long): Call<BaseResponse<NearestStore>>

    /**
     * Get nearest store info by lat long with fav store
     *
     * @param lat
     */

    @GET("location-service/v20/store/nearest-store")
    fun getNearestStoreWimpy(@Query("lat") lat: Double,
                        @Query("lng") lng: Double,
                        @Query("storeId") storeId: Long): Call<BaseResponse<NearestStore>>


    /**
     * Hits getFirebaseTokenApi api
     *
     * @return firebase token
     */

    @GET("user-service/v20/firebase/token")
    fun getFirebaseToken(): Call<BaseResponse<String>>


    /**
     * Getting static page url
     *
     * @param page
     */

    @GET("user-service/content")
    fun getStaticPageUrl(@Query("type") page: String?): Call<BaseResponse<StaticPageData>>

    /**
     * Hits get customer care chat url api
     *
     * @return customer care url
     */

    @GET("chat-service/v20/kfcare/initiate")
    fun getKFCCareUrl(): Call<BaseResponse<String>>

    /**
     * Hits validate location api
     */

    @GET("location-service/v20/location/validate")
    fun validateLocation(@Query("lat") lat: Double,
                         @Query("lng") lng: Double,
                         @Query("screen") screen: String): Call<BaseResponse<LocationValidator>>

    //locationValidate api with addressSubType
    @GET("location-service/v20/location/validate")
    fun validateLocation(@Query("lat") lat: Double,
                         @Query("lng") lng: Double,
                         @Query("screen") screen: String,
                         @Query("addressSubType") addressSubType: String): Call<BaseResponse<LocationValidator>>

    /**
     * This is the widest of the three validateLocation overloads on this path. The Int values
     * storeId and areaId are always sent, so a caller with no store must use a shorter overload
     * rather than pass a placeholder.
     */
    @GET("location-service/v20/location/validate")
    fun validateLocation(@Query("lat") lat: Double,
                         @Query("lng") lng: Double,
                         @Query("screen") screen: String,
                         @Query("addressSubType") addressSubType: String,
                         @Query("storeId") storeId: Int,
                         @Query("areaId") areaId: Int): Call<BaseResponse<LocationValidator>>


    /**
     * Logout
     */
    @POST("user-service/v20/user/logout")
    fun logUserOut(): Call<BaseResponse<Void>>

    /**
     * Refresh token with server
     */
    @POST("user-service/v20/user/refresh-token")
    fun refreshToken(): Call<BaseResponse<Void>>


    /**
     * Hits order history api
     *
     * @param page
     */
    @GET("order-service/v20/order")
    fun getOrderHistory(@Query("page") page: Int,
                        @Query("isActive") isActive: Int,
                        @Query("isFavorite") isFavorite: Int): Call<BaseResponse<OrderHistoryResponse>>

    /**
     * Leaving out isFavorite means the key is absent from the URL entirely, which is not the same
     * request as isFavorite=0 sent by the three-argument overload.
     */
    @GET("order-service/v20/order")
    fun getOrderHistory(@Query("page") page: Int,
                        @Query("isActive") isActive: Int)
            : Call<BaseResponse<OrderHistoryResponse>>

    /**
     * Sends the same page and isActive keys as getOrderHistory, plus context, which is omitted
     * when null. getOrderInfoList sends the identical query but decodes the body as OrderListModel
     * instead of OrderHistoryResponse.
     */
    @GET("order-service/v20/order")
    fun getOrderFeedbackList(@Query("page") page: Int,
                             @Query("isActive") isActive: Int,
                             @Query("context") context: String?)
            : Call<BaseResponse<OrderHistoryResponse>>

    /** The same list read as the orders themselves (OrderInfo), for the home's last-order checks. */
    @GET("order-service/v20/order")
    fun getOrderInfoList(@Query("page") page: Int,
                         @Query("isActive") isActive: Int,
                         @Query("context") context: String?)
            : Call<BaseResponse<com.torlevex.api.model.order.OrderListModel>>


    /**
     * Hits track order api
     *
     * @param orderId
     */

    @GET("order-service/v20/order/track")
    fun trackOrderStatus(@Query("orderId") orderId: String?,
                         @Query("cCode") cCode: String?,
                         @Query("phnNo") phnNo: String?): Call<BaseResponse<OrderHistoryList>>


    /**
     * Hits pre check address api for google pay
     *
     */


    @GET("order-service/v20/order/pre-check")
    @Deprecated("")
    fun preCheckAddressForGooglePay(@Query("addressId") addressId: String?,
                                    @Query("orderType") orderType: String?,
                                    @Query("paymentMethodId") paymentMethodId: Int,
                                    @Query("cartId") cartId: String,
                                    @Query("couponCode") couponCode: String?,
                                    @Query("createNewOrder") createNewOrder: Int,
                                    @Query("hash") hash: String?,
                                    @Query("clusterId") clusterId: String,
                                    @Query("version") version: String): Call<BaseResponse<Void>>

    /**
     * Adds advanceTime to the deprecated nine-argument form. When advanceTime is null the key is
     * dropped, so the URL matches the deprecated call exactly. BaseResponse<Void> means only the
     * response envelope is read, with no typed data.
     */
    @GET("order-service/v20/order/pre-check")
    fun preCheckAddressForGooglePay(@Query("addressId") addressId: String?,
                                    @Query("orderType") orderType: String?,
                                    @Query("paymentMethodId") paymentMethodId: Int,
                                    @Query("cartId") cartId: String,
                                    @Query("couponCode") couponCode: String?,
                                    @Query("createNewOrder") createNewOrder: Int,
                                    @Query("hash") hash: String?,
                                    @Query("clusterId") clusterId: String,
                                    @Query("version") version: String,
                                    @Query("advanceTime") advanceTime: String?): Call<BaseResponse<Void>>

    /**
     * Adds menuConfigId after advanceTime. If both are null the query matches the deprecated form.
     * The Int paymentMethodId and createNewOrder values are always present.
     */
    @GET("order-service/v20/order/pre-check")
    fun preCheckAddressForGooglePay(@Query("addressId") addressId: String?,
                                    @Query("orderType") orderType: String?,
                                    @Query("paymentMethodId") paymentMethodId: Int,
                                    @Query("cartId") cartId: String,
                                    @Query("couponCode") couponCode: String?,
                                    @Query("createNewOrder") createNewOrder: Int,
                                    @Query("hash") hash: String?,
                                    @Query("clusterId") clusterId: String,
                                    @Query("version") version: String,
                                    @Query("advanceTime") advanceTime: String?,
                                    @Query("menuConfigId") menuConfigId: String?): Call<BaseResponse<Void>>

    //------------------PROMOTION API------------
    @GET("promotion-service/v20/promotion")
    fun getPromotions(@Query("page") page: Int): Call<BaseResponse<PromotionModel>>

    /**
     * Posts the offer to validate and decodes the server's verdict as ValidationResponseModel,
     * separate from the paged getPromotions listing.
     */
    @POST("promotion-service/v20/promotion/offer/validate")
    fun validatePromotionsDeal(@Body promoVCRequestModel: ValidatePromotionRequest): Call<BaseResponse<ValidationResponseModel>>


    /*--------------------------  Favourite Items  ----------------------*/

    @GET("menu-service/v20/menu/getproducts")
    fun getFavProductList(@Query("id") ids: String?,
                          @Query("brand") brand: String?,
                          @Query("country") country: String?,
                          @Query("language") language: String?,
                          @Query("channel") channel: String?,
                          @Query("cluster") cluster: String?,
                          @Query("version") version: String?): Call<BaseResponse<SearchResponse>>

    /**
     * The ids go out as one "id" value, so the caller decides how several ids are joined. The
     * values ids, brand, language and menuConfigId are non-null and always sent. Null country,
     * channel or version keys are dropped. This form sends menuConfigId where the Call form sends
     * cluster.
     */
    @GET("menu-service/v20/menu/getproducts")
    fun getFavProductListObservable(@Query("id") ids: String,
                          @Query("brand") brand: String,
                          @Query("country") country: String?,
                          @Query("language") language: String,
                          @Query("channel") channel: String?,
                          @Query("menuConfigId") menuConfigId: String,
                          @Query("version") version: String?): Observable<Result<SearchResponse>>

    /**
     * Same as the overload before it, with a non-null priceConfig always appended as the last
     * query key.
     */
    @GET("menu-service/v20/menu/getproducts")
    fun getFavProductListObservable(@Query("id") ids: String,
                          @Query("brand") brand: String,
                          @Query("country") country: String?,
                          @Query("language") language: String,
                          @Query("channel") channel: String?,
                          @Query("menuConfigId") menuConfigId: String,
                          @Query("version") version: String?,
                          @Query("priceConfig") priceConfig: String): Observable<Result<SearchResponse>>



    /*--------------------------  Home Widget  ----------------------*/

    @GET("sync-service/v20/home")
    fun getHomeWidgetData(@Query("language") language: String?, @Query("brand") brand: String?, @Query("country") country: String?, @Query("channel") channel: String?, @Query("version") version: String?, @Query("cluster") cluster: String?):
            Call<BaseResponse<HomeResponse>>

    /**
     * Every value goes into the path, so all four must be non-null. For example, ("b", "en", "12",
     * "p1") requests sync-service/v20/home/b/en/12/p1.
     */
    @GET("sync-service/v20/home/{brand}/{language}/{menuConfigId}/{priceConfig}")
    fun getHomeWidgetData(  @Path(value = "brand") brand: String,
                            @Path(value = "language") language: String,
                            @Path(value = "menuConfigId") menuConfigId: String,
                            @Path(value = "priceConfig") priceConfig: String):
            Observable<Result<HomeResponse>>

    /**
     * Same as the four-segment form without the priceConfig segment. For example, ("b", "en",
     * "12") requests sync-service/v20/home/b/en/12, a URL one segment shorter.
     */
    @GET("sync-service/v20/home/{brand}/{language}/{menuConfigId}")
    fun getHomeWidgetData(  @Path(value = "brand") brand: String,
                            @Path(value = "language") language: String,
                            @Path(value = "menuConfigId") menuConfigId: String):
            Observable<Result<HomeResponse>>



    /*---------------------------------- Authentication --------------------------------*/

    /**
     * Facebook, Apple, Google Authentication
     *
     */
    @POST("user-service/v20/login/social-validate")
    fun hitSocialLoginAPI(@Body request: SocialLoginRequest): Call<BaseResponse<UserModel>>

    /**
     * create profile with social login API
     *
     */
    @PUT("user-service/v20/profile/create")
    fun hitCreateProfileAPI(@Body request: SocialProfileRequest): Call<BaseResponse<UserModel>>


    /**
     * Hits order in-kitchen api
     *
     * @param orderRequest
     */
    @PATCH("order-service/v20/order/order-inKitchen")
    fun callPlaceOrderInKitchenApi(@Body orderRequest: Map<String, String>): Call<BaseResponse<OrderInfo>>


    /**
     * get user profile data
     */
    @GET("user-service/v20/profile")
    fun getProfileData(): Call<BaseResponse<List<UserModel>>>

    /**
     * * Hits current order status api
     *
     * @param orderId
     */
    @GET("order-service/v20/order/status")
    fun getCurrentOrderStatus(@Query("orderId") orderId: String?): Call<BaseResponse<OrderSatusModel>>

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
    @GET("menu-service/v20/menu/product/{brand}/{language}/{menuConfigId}/{categoryId}/{id}")
    fun getProductDetail(@Path(value = "id") id: Int?,
                         @Path(value = "categoryId") categoryId: Int?,
                         @Path(value = "brand") brand: String,
                         @Path(value = "language") language: String,
                         @Path(value = "menuConfigId") menuConfigId: String,
                         @Query("includeSteps") includeSteps: Int?): Observable<Result<ProductDbDto>>

    /**
     * Query form of the product lookup, in contrast to the path form above. A null includeSteps
     * omits the key, as does any null String or Int argument.
     */
    @GET("menu-service/v20/menu/product")
    fun getProductDetail(@Query("id") id: Int?,
                         @Query("categoryId") categoryId: Int?,
                         @Query("brand") brand: String?,
                         @Query("country") country: String?,
                         @Query("language") language: String?,
                         @Query("channel") channel: String?,
                         @Query("service") service: String?,
                         @Query("cluster") cluster: String?,
                         @Query("version") version: String?,
                         @Query("includeSteps") includeSteps: Int?):
            Call<BaseResponse<ProductDbDto>>


    /**
     * Identical keys to the overload above except that "includeSteps" is absent, and it returns
     * Observable<Result<...>> instead.
     */
    @GET("menu-service/v20/menu/product")
    fun getProductDetail(@Query("id") id: Int?,
                         @Query("categoryId") categoryId: Int?,
                         @Query("brand") brand: String?,
                         @Query("country") country: String?,
                         @Query("language") language: String?,
                         @Query("channel") channel: String?,
                         @Query("service") service: String?,
                         @Query("cluster") cluster: String?,
                         @Query("version") version: String?): Observable<Result<ProductDbDto>>


    /*---------------------------------- Onboarding flow --------------------------------*/

    /**
     * Hits switch country api
     *
     * @param userId
     */
    @POST("user-service/v20/user/switch-country")
    fun switchCountry(@Body userId: SwitchCountryModel): Call<BaseResponse<UserModel>>


    /**
     * Hits progressive coupon api
     *
     * @param type
     * @param menuId
     * @param menuTempId
     */
    @GET("promotion-service/v20/promotion/progressive")
    fun getProgressiveCoupon(@Query("orderType") type: String, @Query("menuId") menuId: Int?, @Query("menuTempId") menuTempId: Int?):
            Call<BaseResponse<ProgressiveCouponResponse>>

    /**
     * Hits progressive coupon api
     *
     * @param type
     * @param menuConfigId
     */
    @GET("promotion-service/v20/promotion/progressive")
    fun getProgressiveCoupon(@Query("orderType") type: String, @Query("menuConfigId") menuConfigId: String):
            Call<BaseResponse<ProgressiveCouponResponse>>


    /* ###################### Location Service APIs ######################*/

    @GET("user-service/v20/address")
    fun getAddressList(): Call<BaseResponse<List<Address>>>

    /**
     * Shares the POST address path with registerStore. The body type passed in decides which JSON
     * shape the server receives, and both decode the saved Address.
     */
    @POST("user-service/v20/address")
    fun registerAddress(@Body request: RegisterAddressRequest):
            Call<BaseResponse<Address>>

    /**
     * Same POST path as registerAddress, chosen at compile time because the argument is a
     * StoreRegisterRequest.
     */
    @POST("user-service/v20/address")
    fun registerStore(@Body request: StoreRegisterRequest):
            Call<BaseResponse<Address>>

    /**
     * PUT on the same address path sends an EditAddressRequest and returns the updated Address.
     */
    @PUT("user-service/v20/address")
    fun updateSavedAddress(@Body request: EditAddressRequest):
            Call<BaseResponse<Address>>

    /**
     * Retrofit drops a null addressId, so a null argument sends a DELETE with no addressId key at
     * all.
     */
    @DELETE("user-service/v20/address")
    fun deleteSavedAddress(@Query("addressId") addressId: String?):
            Call<BaseResponse<Void>>

    /**
     * The leading slash makes Retrofit resolve the path from the host root and drop any path in
     * the base URL. For example, with a base path of /api/, this goes to /location-service/...
     * while the unslashed paths go to /api/....
     */
    @GET("/location-service/v20/location/blob/{brand}/{country}/{language}")
    fun getPickupStores(@Path(value = "brand") brand: String,
                        @Path(value = "country") country: String,
                        @Path(value = "language") language: String): Call<BaseResponse<List<PickupLocation>>>

    /**
     * Hits latest orders api
     */
    @POST("order-service/v20/order/homepage")
    fun fetchUserLatestOrdersList(): Call<BaseResponse<List<OrderHistoryList>>>

    /**
     * Hits latest orders list item status update api
     */
    @POST("order-service/v20/order/homepage")
    fun updateUserLatestOrdersListItemStatus(@Body updateOrderHistoryListItemStatusRequest: UpdateOrderHistoryListItemStatusRequest): Call<BaseResponse<OrderHistoryResponse>>

    /**
     * Reads the feedback form configuration from feedback-service, the same service that
     * postUserFeedback writes to.
     */
    @GET("feedback-service/v20/feedback/config")
    fun getUserFeedbackConfig(): Call<BaseResponse<FeedBackConfigResponse>>

    /**
     * Posts to feedback-service. This differs from submitRating, which posts a RatingModel to
     * order-service/v20/feedback.
     */
    @POST("feedback-service/v20/feedback")
    fun postUserFeedback(@Body request: Userfeedback): Call<BaseResponse<Void>>

    /**
     * Unlike the other calls, the body decodes straight into GeoCoderAddress with no BaseResponse
     * or Result wrapper. The path is relative, so the host is the base URL of whichever Retrofit
     * instance serves this interface. The caller formats latlng itself, for example "25.2,55.3".
     */
    @GET("maps/api/geocode/json")
    fun getAddressFromLatLng(@Query("latlng") request: String,
                             @Query("key") key: String,
                             @Query("language") language: String): Call<GeoCoderAddress>

    /**
     * Same geocode call with two extra values marked Header, named "X-Android-Package" and
     * "X-Android-Cert", which the caller provides.
     */
    @GET("maps/api/geocode/json")
    fun getAddressFromLatLng(@Header("X-Android-Package") packageValue: String,
                             @Header("X-Android-Cert") certValue: String,
                             @Query("latlng") request: String,
                             @Query("key") key: String,
                             @Query("language") language: String): Call<GeoCoderAddress>

    /**
     * POST with no body. BaseResponse<Any> leaves the data untyped, so callers get whatever
     * generic structure the converter builds.
     */
    @POST("user-service/v20/profile/delete/pre-check")
    fun hitPreCheckAccountDeleteApi(): Call<BaseResponse<Any>>

    /**
     * DELETE on the profile path with no body or query. Its response type, BaseResponse<Any>,
     * matches the pre-check call.
     */
    @DELETE("user-service/v20/profile")
    fun hitDeleteAccountApi(): Call<BaseResponse<Any>>

    /**
     * Posts the cancel request body to order-service and reads only the response envelope, since
     * the data type is Void.
     */
    @POST("order-service/v20/order/cancel")
    fun userCancelCardPayment(@Body request: NoonPayCancelIdModel): Call<BaseResponse<Void>>

    /**
     * Sends orderId as a query on a GET. A null id drops the key, and only the response envelope
     * is returned.
     */
    @GET("order-service/v20/order/favorite")
    fun markOrderFavorite(@Query("orderId") id: String?): Call<BaseResponse<Void>>


    /* ###################### Search Tags ######################*/

    @GET("sync-service/v20/tags")
    fun getSearchTagAndPopular(): Call<BaseResponse<SearchTagAndPopularModel>>

    /**
     * The saved card is named by the "token" query value, and the body's data comes back as a
     * Boolean.
     */
    @DELETE("user-service/v20/cards")
    fun deleteSaveCard(@Query("token") id: String?): Call<BaseResponse<Boolean>>


    /* ###################### Upsell ######################*/

    @GET("menu-service/v20/upsell")
    fun getUpsell(@Query("brand") brand: String,
                          @Query("country") country: String,
                          @Query("language") language: String,
                          @Query("channel") channel: String,
                          @Query("productId") productId: Int,
                          @Query("cluster") cluster: String,
                          @Query("version") version: String): Call<BaseResponse<SearchResponse>>

    /**
     * The Observable form sends service and menuConfigId where the Call form sends productId and
     * cluster. All seven values are non-null, so all seven keys always appear.
     */
    @GET("menu-service/v20/upsell")
    fun getUpsell(@Query("brand") brand: String,
                  @Query("country") country: String,
                  @Query("language") language: String,
                  @Query("channel") channel: String,
                  @Query("service") service: String,
                  @Query("menuConfigId") menuConfigId: String,
                  @Query("version") version: String): Observable<Result<SearchResponse>>


    /**
     * Takes the same AddNumberRequest type as one sendOtpWithCountry overload but posts to
     * profile/add-number. Both decode OtpResponseData.
     */
    @POST("user-service/v20/profile/add-number")
    fun addNumber(@Body request: AddNumberRequest):
            Call<BaseResponse<OtpResponseData>>

    /**
     * Same search path as the other overloads, but it sends priceConfig and menuConfigId in place
     * of cluster. Eight String arguments followed by two Ints pick this overload over the form
     * that takes seven Strings and three Ints.
     */
    @GET("menu-service/v20/menu/product/search")
    fun getSearchItemList(
        @Query("priceConfig") priceConfig: String,
        @Query("menuConfigId") menuConfigId: String,
        @Query("language") language: String?,
        @Query("brand") brand: String?,
        @Query("country") country: String?,
        @Query("channel") channel: String?,
        @Query("version") version: String?,
        @Query("q") query: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int
    ):
            Call<BaseResponse<SearchResponse>>

    /**
     * Unlike the previous overload, priceConfig and menuConfigId are nullable and dropped when
     * null. The qtag Int is always sent.
     */
    @GET("menu-service/v20/menu/product/search")
    fun getSearchItemList(
        @Query("priceConfig") priceConfig: String?,
        @Query("menuConfigId") menuConfigId: String?,
        @Query("language") language: String?,
        @Query("brand") brand: String?,
        @Query("country") country: String?,
        @Query("channel") channel: String?,
        @Query("version") version: String?,
        @Query("q") query: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("qtag") qtag: Int
    ):
            Call<BaseResponse<SearchResponse>>



    /* OTP APIs */

    /**
     * Hits sendOtp  api
     *
     * @return Otp Detail
     */

    @POST("user-service/v20/login/send-otp")
    fun sendOTP(@Body request: OTPRequestModel): Call<BaseResponse<OtpResponseData>>


    /**
     * Hits is first order api
     *
     * @return is first order
     */

    @GET("user-service/v20/user/order-count")
    fun isUserFirstOrder(): Call<BaseResponse<FirstOrderModel>>

    /**
     * Posts a VerifyAtBrandRequest to the profile service and decodes the refreshed UserModel.
     */
    @POST("user-service/v20/profile/verifyAtBrand")
    fun verifyAtBrand(@Body request: VerifyAtBrandRequest): Call<BaseResponse<UserModel>>

    /**
     * Asks order-service to send an order-status message. Only the response envelope comes back.
     */
    @POST("order-service/v20/order/order-status-notify")
    fun getOrderStatusSms(@Body getSmsRequest: GetSmsRequest): Call<BaseResponse<Void>>

    /**
     * Hits edit profile api
     */
    @PUT("user-service/v20/profile/edit")
    fun hitEditProfileAPI(@Body request: EditProfileRequest): Call<BaseResponse<UserModel>>

    /**
     * Posts the rating to order-service. Feedback from postUserFeedback goes to feedback-service
     * instead.
     */
    @POST("order-service/v20/feedback")
    fun submitRating(@Body request: RatingModel): Call<BaseResponse<Void>>

    /**
     * Of the three price-fetch overloads, only this one sends stepId and returns a Call. All four
     * values are non-null and always sent.
     */
    @GET("menu-service/v20/menu/price-fetch")
    fun hitMenuPriceApi(
        @Query("priceConfig")
        priceConfig: String,
        @Query("categoryId") categoryId: Int,
        @Query("productId") productId: Int,
        @Query("stepId") stepId: Int
    ): Call<BaseResponse<List<MenuPriceModel>>>

    /**
     * Sends priceConfig, categoryId and productId without stepId, and emits through an Observable.
     */
    @GET("menu-service/v20/menu/price-fetch")
    fun hitMenuPriceApi(
        @Query("priceConfig")
        priceConfig: String,
        @Query("categoryId") categoryId: Int,
        @Query("productId") productId: Int
    ): Observable<Result<List<MenuPriceModel>>>

    /**
     * The narrowest price-fetch form: only priceConfig and categoryId are sent, as an Observable.
     */
    @GET("menu-service/v20/menu/price-fetch")
    fun hitMenuPriceApi(
        @Query("priceConfig")
        priceConfig: String,
        @Query("categoryId") categoryId: Int
    ): Observable<Result<List<MenuPriceModel>>>

    /**
     * Decodes the fetch-config path as PriceConfigModel. The fetch-menuconfig path below decodes
     * as MenuConfigModel, and both take the same orderType.
     */
    @GET("menu-service/v20/menu/fetch-config")
    fun hitMenuConfigApi(@Query("orderType") orderType: String): Call<BaseResponse<PriceConfigModel>>

    /**
     * Same orderType key as hitMenuConfigApi, but a different path and response model.
     */
    @GET("menu-service/v20/menu/fetch-menuconfig")
    fun hitMenuConfigDetailApi(@Query("orderType") orderType: String): Call<BaseResponse<MenuConfigModel>>


    /**
     * Hits Fav Menu Price Api
     */
    @GET("menu-service/v20/menu/price-fav")
    fun hitFavMenuPriceApiObservable(
        @Query("priceConfig") priceConfig: String,
        @Query("menuKey") menuKey: String
    ): Observable<Result<List<MenuPriceModel>>>

    /**
     * storeId comes first here, so the URL reads ?storeId=..&orderType=... The Observable overload
     * takes orderType first, and positional callers must match each form's order.
     */
    @GET("menu-service/v20/menu/fetch-config")
    fun hitMenuConfigApi(@Query("storeId") id: Int, @Query("orderType") orderType: String): Call<BaseResponse<PriceConfigModel>>


    /**
     * Adds storeId to the fetch-menuconfig call. The key order matches the Call form of
     * hitMenuConfigApi, with storeId first.
     */
    @GET("menu-service/v20/menu/fetch-menuconfig")
    fun hitMenuConfigDetailApi(@Query("storeId") id: Int, @Query("orderType") orderType: String): Call<BaseResponse<MenuConfigModel>>

    /**
     * Emits BaseResponse directly rather than Result. With the standard RxJava 2 adapter, a
     * non-2xx status reaches subscribers as an error instead of a body.
     */
    @GET("menu-service/v20/menu/fetch-config")
    fun hitMenuConfigApiObservable(@Query("orderType") orderType: String): Observable<BaseResponse<PriceConfigModel>>

    /**
     * Takes orderType before storeId, the reverse of the Call overload, so the query keys appear
     * in that order.
     */
    @GET("menu-service/v20/menu/fetch-config")
    fun hitMenuConfigApiObservable(@Query("orderType") orderType: String, @Query("storeId") id: Int): Observable<BaseResponse<PriceConfigModel>>

    /**
     * The response is wrapped one level deeper, in Response, than the other Observable calls.
     */
    @GET("user-service/v20/config/serverTime")
    fun getSeverUTCTime(): Observable<Response<BaseResponse<ServerDateTime>>>

    /**
     * Reads the order's status record by orderId, and a null id omits the key. The body decodes
     * into the retry data type.
     */
    @GET("order-service/v20/order/firestore_status")
    fun hitNoonpayRetryApi(@Query("orderId") orderId: String?): Call<BaseResponse<NoonpayRetryData>>

    /**
     * Shares the advance/slots path with callRescheduleAdvanceSlotsApi. Both values are nullable,
     * so with both null the request carries no query keys.
     */
    @GET("order-service/v20/order/advance/slots")
    fun getFutureSlotsForAddress(@Query("addressId") id: String?,
                                 @Query("orderType") orderType: String?): Call<BaseResponse<List<SlotResponse>>>

    /**
     * Both values are non-null, so storeId (a Long) and country are always sent.
     */
    @GET("location-service/v20/store/prepTime")
    fun fetchOrderPrepTime(
        @Query("storeId") storeId: Long,
        @Query("country") country: String
    ): Call<BaseResponse<OrderPrepTime>>

    /**
     * PUTs the consent status to user-service and decodes the server's MarketingConsentResponse.
     */
    @PUT("user-service/v20/consents/marketing")
    fun updateMarketingConsentStatus(@Body request: MarketingConsentStatus): Call<BaseResponse<MarketingConsentResponse>>

    /**
     * Posts a LuckyDrawPostRequest to order-service and decodes LuckyDrawPostResponse.
     */
    @POST("order-service/v20/luckydraw")
    fun getLuckyDrawPostApi(@Body request: LuckyDrawPostRequest): Call<BaseResponse<LuckyDrawPostResponse>>
}
