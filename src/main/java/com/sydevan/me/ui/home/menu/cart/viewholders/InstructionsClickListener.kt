/*
 * Click handler that scrolls the cart list to the instructions row; the callback must be a
 * CartAdapter.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders

import android.view.View
import com.sydevan.me.ui.home.menu.cart.CartAdapter

class InstructionsClickListener(val listener: CartInstructionsViewHolder.InstructionsCallback?) : View.OnClickListener {

    override fun onClick(v: View) {
        (listener as CartAdapter).scrollToInstructions()
    }
}
