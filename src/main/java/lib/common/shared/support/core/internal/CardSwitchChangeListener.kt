package lib.common.shared.support.core.internal

import android.widget.CompoundButton
import com.sydevan.me.ui.feedback.SaveCardsAdapter

/**
 * The Lightning Pay switch of a saved card in the payment sheet: it says whether that card pays
 * with Lightning Pay next time (1) or not (0).
 */
class CardSwitchChangeListener(private val adapter: SaveCardsAdapter, private val position: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (position in adapter.cards.indices) {
            adapter.cards[position].enableLightningPayInNextPay = if (isChecked) 1 else 0
        }
    }
}
