/*
 * Top-level direction response: a nullable list of routes plus a return code and description
 * string, all defaulting to null.
 */
package com.app.ridertrackinglibrary.entity.response.directionresponsehuawei

data class HuaweiDirectionResponse (

  val routes     : List<Route>? = null,
  val returnCode : String?      = null,
  val returnDesc : String?      = null
){
  override fun toString(): String {
    return "HuaweiDirectionResponse(routes=$routes, returnCode=$returnCode, returnDesc=$returnDesc)"
  }
}
