package lib.common.shared.support.core.internal

import android.view.View

/** A tap on a store's name in StoreListAdapter2 counts as a tap on its row. */
class StoreImageClickListener(val binding: StoreItemBinding) : View.OnClickListener {
    override fun onClick(view: View?) {
        binding.storeContainer.performClick()
    }
}
