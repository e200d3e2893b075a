/*
 * Describes one path of a route: start and end locations with addresses, a nullable list of steps,
 * and duration and distance each given as a number and as text, plus a separate duration in
 * traffic. Every field is nullable and defaults to null.
 */
package com.app.ridertrackinglibrary.entity.response.directionresponsehuawei

data class Path (

  val duration : Double?         = null,
  val durationText : String?     = null,
  val durationInTrafficText : String?     = null,
  val durationInTraffic : Double? = null,
  val distance : Double?         = null,
  val startLocation : Location?  = null,
  val startAddress : String?    = null,
  val distanceText : String?     = null,
  val steps : List<Step>?        = null,
  val endLocation : Location?    = null,
  val endAddress : String?        = null
){
  override fun toString(): String {
    return "Path(duration=$duration, durationText=$durationText, durationInTrafficText=$durationInTrafficText, durationInTraffic=$durationInTraffic, distance=$distance, startLocation=$startLocation, startAddress=$startAddress, distanceText=$distanceText, steps=$steps, endLocation=$endLocation, endAddress=$endAddress)"
  }
}
