/*
 * Bottom-sheet button actions, each tagged with a fixed integer id.
 */
package com.app.ridertrackinglibrary.entity

enum class BottomSheetActionType(val id: Int) {
    SUBMIT_BUTTON_CLICKED(id = 1),
    CROSS_BUTTON_CLICKED(id = 2)
}
