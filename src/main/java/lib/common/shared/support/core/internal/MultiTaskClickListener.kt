package lib.common.shared.support.core.internal

import android.view.View
import com.sydevan.me.ui.feedback.SaveCardsAdapter
import com.sydevan.me.util.CardSelectionListener

/**
 * Click listener shared by list rows; [kind] says what [target] is: 3 a saved card of the payment
 * sheet, which a tap selects (it becomes the sheet's card and its method the card method).
 */
class MultiTaskClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            3 -> {
                val holder = target as SaveCardsAdapter.ViewHolder
                val adapter = holder.bindingAdapter as? SaveCardsAdapter ?: return
                val position = holder.bindingAdapterPosition
                if (position < 0) return
                adapter.setDefaultCard(position)
                adapter.notifyDataSetChanged()
                (adapter.listener as? CardSelectionListener)?.savedCards?.set(0, adapter.cards[position])
            }
            else -> throw IllegalArgumentException("MultiTaskClickListener kind $kind")
        }
    }
}
