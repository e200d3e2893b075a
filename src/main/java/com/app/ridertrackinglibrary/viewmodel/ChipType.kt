/*
 * Maps chip kinds to integer codes; fromValue scans every constant and returns null for an
 * unmatched code such as 3.
 */
package com.app.ridertrackinglibrary.viewmodel

enum class ChipType(val value: Int) {
    POSITIVE(1),
    NEGATIVE(0),
    OTHER(2);

    companion object {
        fun fromValue(value: Int): ChipType? {
            for (chipType in values()) {
                if (chipType.value == value) {
                    return chipType
                }
            }
            return null
        }
    }
}
