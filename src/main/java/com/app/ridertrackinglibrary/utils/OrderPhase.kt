/*
 * Chooses which timestamp and range getPhaseStatus reads.
 */
package com.app.ridertrackinglibrary.utils

enum class OrderPhase {
    PREPARING,
    DELIVERY
}
