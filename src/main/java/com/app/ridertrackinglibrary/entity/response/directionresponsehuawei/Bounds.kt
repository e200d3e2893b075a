/*
 * Holds southwest and northeast corner points; either may be null.
 */
package com.app.ridertrackinglibrary.entity.response.directionresponsehuawei

data class Bounds (

  val southwest : Location? = null,
  val northeast : Location? = null
)
