/*
 * Failed and cancelled order kinds plus ELSE, with ids 1 to 3.
 */
package com.app.ridertrackinglibrary.entity

enum class OrderFailureType(val id : Int) {
    ORDER_FAILED(1),
    ORDER_CANCELLED(2),
    ELSE(3)
}
