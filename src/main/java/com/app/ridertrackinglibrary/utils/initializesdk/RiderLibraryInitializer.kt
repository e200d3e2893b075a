/*
 * Starts the library's single global Koin container with the host's config and Firebase instances,
 * then keeps that config in memory so later calls can refresh it and compare countries. initKoin
 * must run before updateSdkConfigValues or checkIfCountryUpdated, because both read the lateinit
 * config and throw UninitializedPropertyAccessException otherwise. A separate flag records whether
 * rider tracking was started, and stopTrackingService stops the tracking service through an
 * explicit intent.
 */
package com.app.ridertrackinglibrary.utils.initializesdk

import android.content.Context
import android.content.Intent
import com.app.ridertrackinglibrary.entity.EnvironmentData
import com.app.ridertrackinglibrary.entity.ThemeMode
import com.app.ridertrackinglibrary.koinmodule.sdkModule
import com.app.ridertrackinglibrary.koinmodule.viewModelModule
import com.app.ridertrackinglibrary.service.RiderTrackingService
import com.app.ridertrackinglibrary.utils.DeviceUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.error.KoinAppAlreadyStartedException
import org.koin.core.context.GlobalContext
import org.koin.dsl.module

object RiderLibraryInitializer {
    private var isRiderTrackingStarted = false

    private lateinit var sdkConfig: SDKConfig

    fun initKoin(
        sdkConfig: SDKConfig,
        context: Context,
        firestore: FirebaseFirestore,
        firebaseAnalytics: FirebaseAnalytics,
    ) {
        // The shared lock makes the started-check and the registration in GlobalContext one
        // step, so two concurrent calls cannot both start an instance; a second call throws
        // KoinAppAlreadyStartedException.
        synchronized(GlobalContext) {
            KoinApplication.init().apply {
                if (GlobalContext.getOrNull() != null) {
                    throw KoinAppAlreadyStartedException("A Koin Application has already been started")
                }
                // The instance is registered globally before its modules load, so getOrNull in
                // getFireStoreInstance finds this container.
                GlobalContext.startKoin(this)
                androidContext(context)
                modules(listOf(sdkModule, viewModelModule))
                // Runtime dependencies are loaded straight into the Koin instance, overriding allowed
                koin.loadModules(
                    listOf(module {
                        single<SDKConfig> { sdkConfig }
                        single<FirebaseAnalytics> { firebaseAnalytics }
                        single<EnvironmentData> { sdkConfig.environmentData }
                        single<FirebaseFirestore> { firestore }
                    }),
                    true
                )
                // Instances marked to start eagerly are built here, after the runtime dependencies
                // above have been loaded.
                createEagerInstances()
            }
        }
        // A Dark result from the device theme check passes true to manageTheme, and any other mode
        // passes false.
        sdkConfig.manageTheme(DeviceUtils.getCurrentAppTheme(context) == ThemeMode.Dark)
        RiderLibraryInitializer.sdkConfig = sdkConfig
        SdkConfigDataHelper.init(sdkConfig)
    }

    fun setIsRiderTrackingEnabled(isRiderTrackingStarted: Boolean) {
        this.isRiderTrackingStarted = isRiderTrackingStarted
    }

    fun getIsRiderTrackingStarted() = this.isRiderTrackingStarted

    fun getFireStoreInstance(): FirebaseFirestore {
        // Throws IllegalStateException when initKoin has not run yet.
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        return koin.get<FirebaseFirestore>()
    }

    /**
     * Fields are copied onto the existing config object, which is the same object Koin serves as
     * SDKConfig, so injected users see the new values. SdkConfigDataHelper is then re-initialised
     * from it.
     */
    fun updateSdkConfigValues(updateSDKConfig: UpdateSDKConfig) {
        sdkConfig.localization = updateSDKConfig.localization
        sdkConfig.adpRiderTrackingConfigModel = updateSDKConfig.adpRiderTrackingConfigModel
        sdkConfig.deliveryPromiseSettings = updateSDKConfig.deliveryPromiseSettings
        sdkConfig.thankYouPagePrepTextModel = updateSDKConfig.thankYouPagePrepTextModel
        sdkConfig.cashOnDeliveryId = updateSDKConfig.cashOnDeliveryId
        sdkConfig.paymentNameHashMap = updateSDKConfig.paymentNameHashMap
        sdkConfig.currency = updateSDKConfig.currency
        sdkConfig.userDataModel = updateSDKConfig.userDataModel
        SdkConfigDataHelper.init(sdkConfig)
    }

    fun checkIfCountryUpdated(newCountryName : String) : Boolean {
        // A null user model or country name never equals the given name, so this returns true. For
        // example, stored "A" against "A" gives false, and stored "A" against "B" gives true.
        return sdkConfig.userDataModel?.countryName != newCountryName
    }

    fun stopTrackingService(context: Context) {
        val serviceIntent = Intent(context, RiderTrackingService::class.java)
        context.stopService(serviceIntent)
    }

}
