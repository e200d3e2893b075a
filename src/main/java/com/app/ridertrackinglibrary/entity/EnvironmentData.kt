package com.app.ridertrackinglibrary.entity

data class EnvironmentData(
    val baseUrl: String,
    val envCode: String,
    val apiTimeOut:Long,
    var apiAccessToken: String? = null
)
