package com.sydevan.me.util

/** The Lightning Pay pop-ups the config describes, one per moment of the payment. */
enum class PopUpType {
    CONCERN_POP_UP,
    LOADING_SCREEN,
    PRE_PAYMENT_LOADER,
    SUCCESS
}
