/*
 * A single click listener whose action is picked by actionType. Each branch casts target and extra
 * to the types it expects: a dialog listener and a dialog, a countdown timer and a checkout
 * callback, a menu view holder and a menu adapter, or a reorder view holder and a home widget
 * adapter. If the objects passed do not match the action, the click throws ClassCastException. The
 * checkout branch replaces the shared DialogUtils.activeDialog, and the reorder branch sends
 * analytics before it starts the reorder.
 */
package lib.common.shared.support.core.internal;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.HomeWidgetAdapter;
import com.sydevan.me.ui.home.menu.checkout.CheckOutDefaultCallback;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.menu.MenuAdapter;
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;
import com.sydevan.me.ui.home.viewholders.ReOrderViewHolder;
import com.sydevan.me.util.DialogUtils;
import com.kfc.qatar.R;
import com.torlevex.api.model.order.OrderHistoryList;

public final class ClickAction implements View.OnClickListener {
    // 0: dialog action, 1: checkout timer cancel, 2: menu item click, other: reorder
    public final int actionType;
    /**
     * Neither field has a fixed meaning; their types depend on actionType, as the casts in onClick
     * show.
     */
    public final Object target, extra;

    public ClickAction(int actionType, Object target, Object extra) {
        this.actionType = actionType;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                // The listener may be null, in which case only the dialog is dismissed; the dialog
                // itself is dismissed without a null check.
                DialogUtils.DialogActionListener cancelAction = (DialogUtils.DialogActionListener) this.target;
                if (cancelAction != null)
                    cancelAction.onCancel();
                Dialog dialog = (Dialog) this.extra;
                dialog.dismiss();
                return;
            }
            case 1: {
                // The timer is cancelled before the bottom sheet is dismissed and the fragment is
                // flagged as an advance order, so it stops running before the replacement dialog
                // is built.
                CountDownTimer countDownTimer = (CountDownTimer) this.target;
                countDownTimer.cancel();
                DialogUtils.activeBottomSheet.dismiss();
                CheckOutFragment fragment = ((CheckOutDefaultCallback) this.extra).fragment;
                fragment.isAdvanceOrder = true;
                FragmentActivity activity = fragment.getActivity();
                String title = fragment.getString(R.string.uh_oh);
                String message = fragment.getString(R.string.your_order_has_not_been_placed);
                String buttonText = fragment.getString(R.string.ok_got_it);
                // The dialog is stored in the shared DialogUtils.activeDialog field, so any code
                // that reads that field sees this dialog.
                DialogUtils.activeDialog = new Dialog(activity);
                DialogUtils.activeDialog.setContentView(R.layout.dialog_minimum_amount_cart);
                Window window = DialogUtils.activeDialog.getWindow();
                WindowManager.LayoutParams params = WindowHelper.createLayoutParams(0, window);
                params.gravity = Gravity.CENTER;
                // The width is 90% of the screen width, truncated: a screen 1080 px wide gives
                // (int) 972.0 = 972 px.
                params.width = (int) (ViewUtils.getScreenWidth() * 0.9);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                TextView msgView = (AppCompatTextView) DialogUtils.activeDialog.findViewById(R.id.tv_msg);
                AppCompatButton okButton = (AppCompatButton) DialogUtils.activeDialog.findViewById(R.id.btn_explore_menu);
                View dismissView = (AppCompatTextView) DialogUtils.activeDialog.findViewById(R.id.tv_dismiss);
                ((AppCompatTextView) DialogUtils.activeDialog.findViewById(R.id.tv_header)).setText(title);
                msgView.setText(message);
                // With the dismiss link hidden and both cancel paths turned off below, the OK
                // button with its DialogDismissListener is the only way to close the dialog.
                dismissView.setVisibility(View.GONE);
                okButton.setText(buttonText);
                okButton.setOnClickListener(new DialogDismissListener());
                DialogUtils.activeDialog.setCancelable(false);
                DialogUtils.activeDialog.setCanceledOnTouchOutside(false);
                DialogUtils.activeDialog.show();
                return;
            }
            case 2: {
                int defaultFlag = MenuViewHolder.DEFAULT_FLAG;
                MenuViewHolder holder = (MenuViewHolder) this.target;
                // A holder that has no adapter position returns NO_POSITION here, and the click is
                // then ignored instead of dispatching a cart action for an invalid index.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    int mPosition = holder.getAdapterPosition();
                    ((MenuAdapter) this.extra).dispatchCartAction(mPosition);
                }
                return;
            }
            default: {
                ReOrderViewHolder vh = (ReOrderViewHolder) this.target;
                // The widget's sequence number is reported as the position in both analytics
                // calls.
                int position = vh.homeWidgets.getHomeWidget().getSequence();
                Bundle bundle = new Bundle();
                bundle.putString("EventCategory", "Reorder");
                bundle.putInt("WidgetPosition", position);
                AnalyticsTracker3.sendEvent(bundle, "ClickedOnHome", "Home");
                AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
                Integer sequence = vh.homeWidgets.getHomeWidget().getSequence();
                OrderHistoryList orderHistoryList = vh.orderHistoryList;
                analytics.trackHomeClick(
                        "reorder",
                        "reorder",
                        null,
                        null,
                        sequence,
                        "home",
                        AnalyticsTracker.buildOrderHistoryItemParams(
                                orderHistoryList,
                                orderHistoryList.getProductPrice(),
                                vh.orderHistoryList.getQuantity()
                        )
                );
                // The adapter's listener is cast to HomeFragment. The fragment's reorderHistory
                // supplies the id for reorder and is then passed to trackReorder.
                HomeFragment homeFragment = (HomeFragment) ((HomeWidgetAdapter) this.extra).listener;
                homeFragment.reorder(3, homeFragment.reorderHistory.getId());
                analytics.trackReorder(homeFragment.reorderHistory, "home");
                return;
            }
        }
    }
}
