/*
 * Shows or hides the order details loyalty earning panel based on an event carrying an earning
 * response. The panel clPotentialEarning is hidden in two cases: the event is null, already
 * handled or has no content, or the response has neither actual nor potential earning above zero.
 * Otherwise the panel is shown and filled in one of two ways. Cancelled or failed orders get a
 * single cancel message; other orders get points, with wording that depends on whether points were
 * actually earned or only expected. Afterwards it hooks up the info icon listener and, when the
 * order has a status and promotion data, reports the shown text to the loyalty view model.
 */
package com.sydevan.me.ui.home.profile.orders.orderdetails;

import android.view.View;

import com.kfc.qatar.R;
import com.pelrolia.sdk.common.base_response.Event;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyActualEarningResponse;
import com.torlevex.api.model.checkoutapi.OrderInfo;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.CheckoutUtils;

final public class PotentialEarningObserver implements Observer {
    public final OrderDetailsFragment fragment;
    /**
     * Only checked for null in the cancelled test; the order statuses themselves are read from the
     * fragment's order.
     */
    public final OrderInfo orderInfo;

    public PotentialEarningObserver(
            OrderDetailsFragment orderDetailsFragment,
            OrderInfo orderInfo
    ) {
        this.fragment  = orderDetailsFragment;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onChanged(Object obj) {
        final Event response = (Event)obj;
        if(response != null && !response.isAlreadyHandled() && (response.peekContent() != null)){
            LoyaltyActualEarningResponse potentialEarningInfo = (LoyaltyActualEarningResponse)response.getData();
            if(potentialEarningInfo != null
                    && (potentialEarningInfo.getActualEarning() > 0
                            || potentialEarningInfo.getPotentialEarning() > 0)
            ){
                fragment.clPotentialEarning.setVisibility(View.VISIBLE);
                // Cancelled orders take this branch only when orderInfo is non-null; failed orders
                // take it regardless.
                if((orderInfo!=null && fragment.order.getStatus() == OrderInfo.OrderStatus.CANCELED)
                        || fragment.order.getStatus() == OrderInfo.OrderStatus.FAILURE){
                    // Points use the actual earning when it is above zero, else the potential
                    // earning, truncated by intValue: actual 0 and potential 12.7 gives "12".
                    String points = String.valueOf(((potentialEarningInfo.getActualEarning() > 0)?
                            potentialEarningInfo.getActualEarning() :
                            potentialEarningInfo.getPotentialEarning()).intValue());
                    String msg_3 = String.format(fragment.getString(R.string.potential_earning_cancel_order_msg),points);
                    fragment.tvMsg_3.setText(msg_3);
                    // Only tvMsg_3 carries text in this branch, and its visibility is not changed
                    // here, so it keeps whatever state it already had.
                    fragment.tvPoint.setVisibility(View.GONE);
                    fragment.tvMsg.setVisibility(View.GONE);
                    fragment.tvMsg_2.setVisibility(View.GONE);
                }else{
                    fragment.tvPoint.setVisibility(View.VISIBLE);
                    fragment.tvMsg_2.setVisibility(View.VISIBLE);
                    fragment.tvMsg_3.setVisibility(View.VISIBLE);
                    fragment.tvPoint.setText(String.valueOf(((potentialEarningInfo.getActualEarning() > 0)?
                            potentialEarningInfo.getActualEarning() :
                            potentialEarningInfo.getPotentialEarning()).intValue()));
                    // Actual earning above zero picks the you_have_earned and in_this_order
                    // wording; otherwise upto and within_48_hours are used, with tvMsg_2 styled
                    // through CheckoutUtils.styleTextSpan.
                    fragment.tvMsg.setText(fragment.getString((potentialEarningInfo.getActualEarning() > 0) ? R.string.you_have_earned : R.string.upto));
                    fragment.tvMsg_2.setText((potentialEarningInfo.getActualEarning() > 0) ?
                            fragment.getString(R.string.kfc_rewards_points) :
                            CheckoutUtils.INSTANCE.
                                    styleTextSpan(
                                            fragment.getActivity(),
                                            fragment.getString(R.string.kfc_rewards_points_would), fragment.getString(R.string.would_be_credited)
                                    ));
                    fragment.tvMsg_3.setText((potentialEarningInfo.getActualEarning() > 0) ?
                            fragment.getString(R.string.in_this_order) :
                            fragment.getString(R.string.within_48_hours));
                }

                // The listener is set each time a positive earning arrives, replacing any earlier
                // one on the icon.
                fragment.ivEarningInfo.setOnClickListener(new PotentialEarningInfoClickListener(fragment));
                OrderInfo info = fragment.order;
                if (info != null && info.getStatus() != null && fragment.order.getPromotionData() != null) {
                    // The reported text joins the current text of tvMsg, tvPoint, tvMsg_2 and
                    // tvMsg_3 with single spaces, for example "upto 12 <tvMsg_2> <tvMsg_3>"; in
                    // the cancel branch the hidden labels still contribute the text they already
                    // held.
                    fragment.loyaltyViewModel.fireOrderDetailsEarningEvent(
                            fragment.tvMsg.getText().toString() + " " + fragment.tvPoint.getText().toString() + " " + fragment.tvMsg_2.getText().toString() + " " + fragment.tvMsg_3.getText().toString(),
                            fragment.order.getStatus().getSt(),
                            fragment.order.getPromotionData()
                    );
                }
            }else {
                fragment.clPotentialEarning.setVisibility(View.GONE);
            }
        }else{
            fragment.clPotentialEarning.setVisibility(View.GONE);
        }
    }
}
