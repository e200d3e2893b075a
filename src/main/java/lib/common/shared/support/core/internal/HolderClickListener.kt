package lib.common.shared.support.core.internal

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View

import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.menu.cart.viewholders.CartMenuItemViewHolder
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuCartViewHolder
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment
import com.sydevan.me.ui.home.menu.deals_offers.LoyaltyVoucherPromotionViewHolder
import com.sydevan.me.util.DialogUtils
import com.sydevan.me.util.DismissClickListener2
import com.sydevan.me.util.PromoCodeCopyClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kfc.qatar.R
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.torlevex.api.model.address.Store

/**
 * type selects the action: 0 deletes a cart row, 1 confirms a dialog, 2 opens a voucher sheet, and any
 * other value selects a store. target and data are cast per branch, so a mismatched pair throws
 * ClassCastException on click.
 */
class HolderClickListener(val type:Int, val target:Any?, val data:Any?) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when(type){
            0 -> {
                val holder = target as CommonMenuCartViewHolder
                // Position is read at click time, so it reflects where the holder currently sits.
                val pos = holder.adapterPosition
                val l = data as CartMenuItemViewHolder.CartItemListener
                l.onItemImageClicked(pos)
            }
            1 -> {
                // The cast is nullable: with no listener, the click does nothing and the dialog
                // stays open.
                val l = target as DialogUtils.DialogActionListener?
                if (l != null) {
                    // Confirm runs before the dialog is dismissed.
                    l.onConfirm()
                    (data as Dialog).dismiss()
                }
            }
            2 -> {
                val holder = target as LoyaltyVoucherPromotionViewHolder
                val listener = data as VoucherPromotionCallback
                val fragment = listener.fragment

                val v = listener.vouchers[holder.adapterPosition] as Voucher

                val context = (fragment as DealsAndOffersFragment).requireContext()
                val dialog = BottomSheetDialog(context)
                val inflater = LayoutInflater.from(context)
                val binding = CouponDetailBinding.inflate(inflater, null, false)
                dialog.setContentView(binding.root)
                // The material library's bottom sheet container exists only after setContentView.
                // Making it transparent leaves only the inflated layout's background drawn.
                val bottomSheet = dialog.window!!.findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet!!.setBackgroundResource(android.R.color.transparent)

                // Hide the loading view and show the content view
                binding.loadingView.visibility = View.GONE
                binding.contentView.visibility = View.VISIBLE

                // The localized promo label is filled with the coupon code, and the code inside it
                // is then highlighted in black.
                val codeString = String.format(AppResources.getLocalizer(App.context).getString(R.string.promo_code_label), v.getCouponCode());
                val code = highlightText(context, codeString, R.color.black, v.getCouponCode())
                binding.couponCodeText.setText(code);

                val rewardInfo = v.getRewardInfo()
                // With no reward info or an empty description, the layout's default text remains.
                if (rewardInfo != null && !isEmpty(rewardInfo.getDescription())) {
                    binding.descriptionText.setText(rewardInfo.getDescription())
                }

                val container = binding.termsContainer
                // Clears any children defined in the layout before the terms are added.
                container.removeAllViews()
                // Terms show only when a non-empty list exists for the current language; each term
                // becomes one row showing its toString.
                if (rewardInfo != null && rewardInfo.getExtraJson() != null &&
                    rewardInfo.getExtraJson()
                        .getLocalizedTnc(PrefManager.getLanguage()) != null && rewardInfo.getExtraJson()
                        .getLocalizedTnc(PrefManager.getLanguage()).size > 0
                ) {
                    val terms =
                        rewardInfo.getExtraJson().getLocalizedTnc(PrefManager.getLanguage())
                    for (i in terms.indices) {
                        val termInflater = LayoutInflater.from(container.context)
                        val termBinding = LoyaltyTermsBinding.inflate(termInflater, null, false)
                        termBinding.textView.setText(terms[i].toString())
                        container.addView(termBinding.getRoot())
                    }
                }
                // Opens fully expanded instead of at the collapsed peek height.
                BottomSheetBehavior.from(dialog.findViewById<View>(R.id.design_bottom_sheet)!!)
                    .setState(BottomSheetBehavior.STATE_EXPANDED)
                val cl: View.OnClickListener = DismissClickListener2(dialog)
                binding.closeButton.setOnClickListener(cl)
                binding.couponCodeText.setOnClickListener(
                    PromoCodeCopyClickListener(
                        context,
                        binding
                    )
                )
                dialog.show()

            }
            else ->{
                val adapter  = target as StoreListAdapter2
                val holder = data as StoreListAdapter2.StoreViewHolder
                val store = adapter.items[holder.bindingAdapterPosition] as Store
                adapter.listener.onStoreSelected(store)
            }
        }
    }
}
