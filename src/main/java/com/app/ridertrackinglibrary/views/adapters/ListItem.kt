/*
 * Two row kinds for the instruction list, both checkable with text and a resourceId; the custom
 * kind also stores typed user input.
 */
package com.app.ridertrackinglibrary.views.adapters

sealed class ListItem {
    data class NormalInstructionItem(
        val text: String,
        val resourceId: String,
        var isChecked: Boolean = false
    ) : ListItem()

    data class CustomInstructionItem(
        val text: String,
        val resourceId: String,
        var isChecked: Boolean = false,
        var userInput: String = ""
    ) : ListItem()
}
