/*
 * Models one route of a directions response: trafficLightNum counts lights, overviewPolyline is a
 * string, and paths lists its Path objects.
 */
package com.app.ridertrackinglibrary.entity.response.directionresponsehuawei

/**
 * Every field is nullable and defaults to null, so an instance can be built from any subset of
 * values; yes/no conditions are Int?, not Boolean.
 */
data class Route(
    val trafficLightNum: Int? = null,
    val dstInDiffTimeZone: Int? = null,
    val crossCountry: Int? = null,
    val hasRestrictedRoad: Int? = null,
    val hasRoughRoad: Int? = null,
    val hasTrafficLight: Int? = null,
    val crossMultiCountries: Int? = null,
    val dstInRestrictedArea: Int? = null,
    val overviewPolyline: String? = null,
    val paths: List<Path>? = null,
    val bounds: Bounds? = null,
    val hasTolls: Int? = null,
    val hasFerry: Int? = null
)
