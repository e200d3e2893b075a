package lib.common.shared.support.core.internal

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.sydevan.me.ui.home.location.viewholders.RecentAddressViewHolder
import com.google.android.material.snackbar.Snackbar
import com.torlevex.api.model.homeresponse.Medium

/**
 * Click-listener body shared by 3 sites. Target instance carries the captured
 * outer-scope references; the click callback runs against them.
 */
class ClickDispatcher3(val pass: Int, val target: Any, val extra: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (pass) {
            // Which casts apply to target and extra depends on pass; a mismatched pairing throws
            // ClassCastException on click.
            0 -> {
                val inner = target as WidgetHolder

                inner.homeAdapter.onBannerClicked(extra as Medium, inner.iHomeItem)
            }
            1 -> {
                val _this = target as RecentAddressViewHolder

                // The position is checked first because a holder being removed or rebound reports
                // NO_POSITION, which would be an invalid list index.
                if (_this.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val bindingAdapterPosition = _this.bindingAdapterPosition
                    val mAddress = extra as AddressListAdapter
                    mAddress.listener?.onAddressDelete(mAddress.currentList[bindingAdapterPosition])
                }
            }
            else -> {
                val clickListener = extra as View.OnClickListener
                val snack_ = target as Snackbar

                // The caller's listener runs before the snackbar is dismissed (the action event code is
                // the library's own, so callbacks see a manual dismiss).
                clickListener.onClick(view)
                snack_.dismiss()
            }
        }
    }
}
