package com.app.ridertrackinglibrary.entity

data class EnvironmentData @JvmOverloads constructor(
    val baseUrl: String,
    val envCode: String,
    val apiTimeOut:Long,
    var apiAccessToken: String? = null,
    /** Directions service (Google), route service (Huawei) and the host probed for reachability. */
    val directionsUrl: String = "https://maps.googleapis.com/maps/api/directions/json",
    val routeUrl: String = "https://mapapi.cloud.huawei.com/mapApi/v1/routeService/driving",
    val reachabilityUrl: String = "https://www.google.com"
)
