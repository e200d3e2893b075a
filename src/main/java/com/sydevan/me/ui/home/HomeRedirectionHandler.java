/*
 * Callback that turns an order id, a RedirectionScreenType and a Float into navigation on the held
 * HomeActivity. Order details, feedback and KFC_CARE go through activity.openOrderScreen with the
 * type's name and set widgetRedirectionPending to true. Home, back and PIP-closed set it to false.
 * The remaining types start activities, add a fragment, or act on the current HomeFragment.
 */
package com.sydevan.me.ui.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sydevan.me.App;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;
import com.sydevan.me.ui.ridersdkredirectionactivity.RiderRedirectionActivity;
import com.app.ridertrackinglibrary.entity.RedirectionScreenType;
import com.app.ridertrackinglibrary.views.activities.RiderSDKMainActivity;
import com.torlevex.api.model.order.UpdateOrderHistoryListItemStatusRequest;
import com.torlevex.api.repo.OrderAdpRepo;

import kotlin.jvm.functions.Function3;

import lib.common.shared.support.core.internal.HomeViewModel;

public final class HomeRedirectionHandler implements Function3 {
   public final HomeActivity activity;

   public HomeRedirectionHandler(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object o, Object o1, Object o2) {
      // Arguments arrive untyped, so a value of the wrong class raises ClassCastException, and a
      // null type makes the switch throw NullPointerException.
      String orderId = (String) o;
      RedirectionScreenType type = (RedirectionScreenType) o1;
      Float progress = (Float) o2;
      HomeActivity activity = this.activity;
      // This intent, which carries order_id, is built on every call, but only the ORDER_RATING
      // branch adds redirection_type to it and starts it.
      Intent intent = new Intent(activity, RiderRedirectionActivity.class);
      intent.putExtra("order_id", orderId);
      switch (type) {
         case ORDER_DETAILS:
            activity.widgetRedirectionPending = true;
            activity.openOrderScreen(orderId, RedirectionScreenType.ORDER_DETAILS.name());
            break;
         case ORDER_FEEDBACK:
            activity.widgetRedirectionPending = true;
            activity.openOrderScreen(orderId, RedirectionScreenType.ORDER_FEEDBACK.name());
            break;
         case ORDER_RATING: {
            intent.putExtra("redirection_type", RedirectionScreenType.ORDER_RATING.name());
            activity.startActivity(intent);
            break;
         }
         case KFC_CARE:
            activity.widgetRedirectionPending = true;
            activity.openOrderScreen(orderId, RedirectionScreenType.KFC_CARE.name());
            break;
         case ORDER_STATUS_FRAGMENT:
            // Adds an OrderStatusFragment for this order into the full-menu container, using the
            // tag OrderStatusFragment.
            activity.addFragment(com.kfc.qatar.R.id.fl_full_menu_container, OrderStatusFragment.newInstance(orderId, false),
                  "OrderStatusFragment");
            break;
         case RIDER_TRACKING_SCREEN: {
            Intent trackingIntent = new Intent(activity, RiderSDKMainActivity.class);
            trackingIntent.putExtra("order_id", orderId);
            trackingIntent.putExtra("is_from_home_widget", true);
            activity.startActivity(trackingIntent);
            break;
         }
         case NOTIFY_HOME_WIDGET_CONFIG_UPDATED:
            App.getInstance();
            // Both widget notifications act only when the current fragment is a HomeFragment;
            // otherwise the call changes nothing.
            if (activity.getCurrentFragment() instanceof HomeFragment) {
               ((HomeFragment) activity.getCurrentFragment()).orderTrackingWidget.notifyLocaleUpdate();
            }
            break;
         case NOTIFY_HOME_WIDGET_ITEM_REMOVED:
            if (activity.getCurrentFragment() instanceof HomeFragment) {
               HomeViewModel viewModel = ((HomeFragment) activity.getCurrentFragment()).viewModel;
               // Sends a request carrying this order id and TRUE through a new OrderAdpRepo built
               // on the view model's adpDataManager.
               UpdateOrderHistoryListItemStatusRequest request = new UpdateOrderHistoryListItemStatusRequest(orderId,
                     Boolean.TRUE);
               new OrderAdpRepo(viewModel.presenter.parent.adpDataManager).updateOrderHistoryListItemStatus(request);
            }
            break;
         case HOME_BUTTON_PRESSED: {
            activity.widgetRedirectionPending = false;
            // Bring the app's launch activity to the front
            String packageName = activity.getPackageName();
            // getLaunchIntentForPackage returns null when the package has no launch activity; in
            // that case nothing is started, but the task is still moved back after the delay.
            Intent launchIntentForPackage = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntentForPackage != null) {
               activity.startActivity(launchIntentForPackage);
            }
            // The move to background is posted 50 ms later on the main looper, so it runs after
            // the launch activity start has been requested; moveTaskToBack(true) moves the task
            // even when this activity is not its root.
            new Handler(Looper.getMainLooper()).postDelayed(() -> activity.moveTaskToBack(true), 50L);
            break;
         }
         case BACK_BUTTON_PRESSED: {
            activity.widgetRedirectionPending = false;
            String packageName = activity.getPackageName();
            Intent launchIntentForPackage = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntentForPackage != null) {
               activity.startActivity(launchIntentForPackage);
            }
            break;
         }
         case PIP_MODE_CLOSED:
            activity.widgetRedirectionPending = false;
            break;
         // Any other type changes nothing, and the callback returns null in every case.
         default:
            break;
      }
      return null;
   }
}
