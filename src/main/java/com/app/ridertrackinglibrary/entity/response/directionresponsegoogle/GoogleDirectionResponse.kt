/*
 * Top-level holder of a nullable route list, so callers must null-check it before use.
 */
package com.app.ridertrackinglibrary.entity.response.directionresponsegoogle

data class GoogleDirectionResponse(
    val routes: List<Route>? = null
)
