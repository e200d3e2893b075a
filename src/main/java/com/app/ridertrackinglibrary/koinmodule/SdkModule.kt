/*
 * Declares the Koin dependency graph for the rider tracking SDK and builds the HTTP client its
 * repositories use. sdkModule holds shared singletons: the API service, built from SDKConfig
 * through createApiService and getUnsafeOkHttpClient, feeds the rider and chat repositories, which
 * in turn feed the view models alongside the Firestore, analytics and dispatcher helpers.
 * viewModelModule builds a fresh view model on every request. SDKConfig, EnvironmentData, the
 * Android context, the Firestore instance and FirebaseAnalytics are resolved by get() and must
 * already be registered in the same Koin container before any of these definitions is first
 * resolved.
 */
package com.app.ridertrackinglibrary.koinmodule

import com.app.ridertrackinglibrary.entity.EnvironmentData
import com.app.ridertrackinglibrary.apiservice.RiderApiService
import com.app.ridertrackinglibrary.firesbaseclient.FirestoreManager
import com.app.ridertrackinglibrary.locationtracker.LocationManagerImpl
import com.app.ridertrackinglibrary.locationtrackingandmapmanager.map.MapManager
import com.app.ridertrackinglibrary.locationtrackingandmapmanager.tracker.LocationTrackingManager
import com.app.ridertrackinglibrary.maphelper.MapManagerImpl
import com.app.ridertrackinglibrary.model.repository.chat.ChatRepository
import com.app.ridertrackinglibrary.model.repository.chat.ChatRepositoryImp
import com.app.ridertrackinglibrary.model.repository.rider.RiderRepository
import com.app.ridertrackinglibrary.model.repository.rider.RiderRepositoryImp
import com.app.ridertrackinglibrary.model.repository.settings.SettingsManager
import com.app.ridertrackinglibrary.model.repository.settings.SettingsManagerImpl
import com.app.ridertrackinglibrary.riderfirebaseanalytics.FirebaseAnalyticsHelper
import com.app.ridertrackinglibrary.utils.NetworkStatusManager
import com.app.ridertrackinglibrary.utils.helper.DispatcherProviderImpl
import com.app.ridertrackinglibrary.utils.initializesdk.SDKConfig
import com.app.ridertrackinglibrary.viewmodel.CallDeliveryRiderBottomSheetViewModel
import com.app.ridertrackinglibrary.viewmodel.OrderDeliveredSuccessViewModel
import com.app.ridertrackinglibrary.viewmodel.OrderNotDeliveredBottomSheetViewModel
import com.app.ridertrackinglibrary.viewmodel.RatingBottomSheetViewModel
import com.app.ridertrackinglibrary.viewmodel.RiderDeliveryInstructionBottomSheetViewModel
import com.app.ridertrackinglibrary.viewmodel.RiderSdkMainActivityViewModel
import com.app.ridertrackinglibrary.viewmodel.RiderViewModel
import com.app.ridertrackinglibrary.viewmodel.ThankYouBottomSheetViewModel
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Each single is created lazily on first resolution and then shared by every consumer in the
 * container, so the repositories and view models all work through one API service and one HTTP
 * client.
 */
val sdkModule = module {

    single<RiderApiService> { createApiService(get<SDKConfig>())}
    single<LocationTrackingManager> { LocationManagerImpl(get()) }
    single<RiderRepository> { RiderRepositoryImp(riderApiService = get(), environmentData = get()) }
    single<ChatRepository> { ChatRepositoryImp(riderApiService = get(), environmentData = get()) }
    single<SettingsManager> { SettingsManagerImpl() }
    single<NetworkStatusManager> { NetworkStatusManager(context = get(), reachabilityUrl = get<EnvironmentData>().reachabilityUrl) }
    single<DispatcherProviderImpl> { DispatcherProviderImpl() }
    single<MapManager> { MapManagerImpl(context = get(), sdkConfig = get()) }
    single<FirestoreManager> {  FirestoreManager(firestore = get())}
    single<FirebaseAnalyticsHelper> { FirebaseAnalyticsHelper(firebaseAnalytics = get()) }
}

/**
 * Each factory returns a new view model every time one is resolved; only the dependencies they
 * take from sdkModule are shared between them.
 */
val viewModelModule = module {
    factory<RiderViewModel> {
        RiderViewModel(
            riderRepository = get(),
            sdkConfig = get(),
            dispatcherProviderImpl = get(),
            firestoreManager = get(),
            riderAnalyticsHelper = get()
        )
    }

    factory<RiderSdkMainActivityViewModel> { RiderSdkMainActivityViewModel() }
    factory<OrderDeliveredSuccessViewModel> { OrderDeliveredSuccessViewModel(
        riderRepository = get(),
        dispatcherProviderImpl = get(),
        sdkConfig = get(),
        riderAnalyticsHelper = get(),
        firestoreManager = get()

    ) }
    factory<RatingBottomSheetViewModel> { RatingBottomSheetViewModel(dispatcherProviderImpl = get(), sdkConfig = get(), riderRepository = get()) }
    factory<RiderDeliveryInstructionBottomSheetViewModel> { RiderDeliveryInstructionBottomSheetViewModel(
        dispatcherProviderImpl = get(),
        sdkConfig = get(),
        chatRepository = get(),
        firestoreManager= get()) }
    factory<OrderNotDeliveredBottomSheetViewModel> { OrderNotDeliveredBottomSheetViewModel(dispatcherProviderImpl = get(), sdkConfig = get()) }
    factory<CallDeliveryRiderBottomSheetViewModel> { CallDeliveryRiderBottomSheetViewModel(dispatcherProviderImpl = get(), sdkConfig = get()) }
    factory<ThankYouBottomSheetViewModel> { ThankYouBottomSheetViewModel() }
}


/**
 * Builds the Retrofit implementation of RiderApiService; Retrofit throws if baseUrl is malformed
 * or its path does not end with a slash, and Gson converts request and response bodies to and from
 * the types declared on the interface.
 */
fun createApiService(sdkConfig: SDKConfig): RiderApiService {

    //Retrofit builder
    val retrofit = Retrofit.Builder()
        .baseUrl(sdkConfig.environmentData.baseUrl)
        .addConverterFactory(
            GsonConverterFactory.create()
        )
        .client(getUnsafeOkHttpClient(sdkConfig))
        .build()

    return retrofit.create(
        RiderApiService::class.java)
}

fun getUnsafeOkHttpClient(sdkConfig: SDKConfig): OkHttpClient {
    try {

        val builder = OkHttpClient.Builder()
        // One apiTimeOut value, taken as seconds, is applied to the read, connect and write
        // phases, so a value of 30 gives each phase its own 30-second limit; retries on connection
        // failure stay enabled.
        builder.retryOnConnectionFailure(true).readTimeout(
            sdkConfig.environmentData.apiTimeOut.toLong(), TimeUnit.SECONDS
        ).connectTimeout(
            sdkConfig.environmentData.apiTimeOut.toLong(), TimeUnit.SECONDS
        ).writeTimeout(sdkConfig.environmentData.apiTimeOut.toLong(), TimeUnit.SECONDS)

        // The token is read inside the interceptor, so its value is taken when each request is
        // sent rather than when the client is built, and every call made through this client
        // carries the Bearer header.
        builder.addInterceptor { chain ->
            val newRequest = chain.request().newBuilder()
                .addHeader("Authorization", "Bearer ${sdkConfig.environmentData.apiAccessToken}")
                .build()
            chain.proceed(newRequest)
        }

        return builder.build()

    } catch (e: Exception) {
        // Any exception thrown while building the client is rethrown as a RuntimeException that
        // keeps the original as its cause.
        throw RuntimeException("Failed to create a secure OkHttpClient", e)
    }
}
