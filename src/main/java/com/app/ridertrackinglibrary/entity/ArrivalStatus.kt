/*
 * Maps descriptions to arrival statuses ignoring case, so "on time" gives ON_TIME, while unmatched
 * text such as "late" gives ELSE.
 */
package com.app.ridertrackinglibrary.entity

enum class ArrivalStatus(val description: String) {
    ON_TIME("On Time"),
    BEFORE_TIME("Before Time"),
    DELAYED("Delayed"),
    ELSE("Else");

    companion object {
        fun fromDescription(description: String): ArrivalStatus {
            return values().firstOrNull { it.description.equals(description, ignoreCase = true) } ?: ELSE
        }
    }
}
