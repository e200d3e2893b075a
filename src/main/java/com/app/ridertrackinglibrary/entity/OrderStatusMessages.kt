/*
 * Order status plus message and sub-message, each nullable and null by default.
 */
package com.app.ridertrackinglibrary.entity

data class OrderStatusMessages(
    val orderStatus : String? = null,
    val orderStatusMssg : String? = null,
    val orderStatusSubMssg : String? = null
)
