/*
 * Holds one point as longitude and latitude, both nullable, defaulting to null.
 */
package com.app.ridertrackinglibrary.entity.response.directionresponsehuawei

data class Location (

  val lng : Double?   = null,
  val lat : Double?   = null
)
