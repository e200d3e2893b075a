/*
 * Shows the order-ready message: for each unhandled event with data, the ${eta} placeholder in the
 * localized message is filled with the localized ETA and every occurrence of the ETA text is
 * colored with c_FF0000; an event without data hides the row.
 */
package com.sydevan.me.ui.home.menu.checkout;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sydevan.me.data.model.OrderEtaMessageConfig;
import com.kfc.qatar.R;
import com.torlevex.api.model.base.Event;

import androidx.lifecycle.Observer;
import androidx.core.content.ContextCompat;

public final class OrderEtaMessageObserver implements Observer {
    public final CheckOutFragment fragment;

    public OrderEtaMessageObserver(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object t) {
        Event<OrderEtaMessageConfig> orderEtaMessageEvent = (Event<OrderEtaMessageConfig>) t;
        if (orderEtaMessageEvent != null && !orderEtaMessageEvent.isAlreadyHandled()) {
            OrderEtaMessageConfig orderEtaMessage = orderEtaMessageEvent.getData();
            if (orderEtaMessage != null) {
                fragment.llOrderWillBeReady.setVisibility(View.VISIBLE);
                // getMessage() and getEta() are used without null checks, so both must be present
                // whenever the data is.
                String message = orderEtaMessage.getMessage().getLocalizationData();
                String eta = orderEtaMessage.getEta().getLocalizationData();
                // Example: message "Ready in ${eta}" with eta "15 min" becomes "Ready in 15 min",
                // and the loop below colors index 9 up to 15.
                message = message.replace("${eta}", eta);
                int textColor = ContextCompat.getColor(fragment.tvOrderWillBeReady.getContext(), R.color.c_FF0000);
                SpannableString spannable = new SpannableString(message);
                int searchFrom = 0;
                while (true) {
                    int startIndexOfLink = message.indexOf(eta, searchFrom);
                    // An empty eta would match at searchFrom forever without advancing, so it ends
                    // the loop before any span; copies of the ETA text that were already in the
                    // message are colored too.
                    if (startIndexOfLink < 0 || eta.isEmpty()) {
                        break;
                    }
                    spannable.setSpan(new ForegroundColorSpan(textColor), startIndexOfLink, startIndexOfLink + eta.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Searching resumes after the match, so colored ranges never overlap; eta "aa"
                    // in "aaa" is colored once.
                    searchFrom = startIndexOfLink + eta.length();
                }
                fragment.tvOrderWillBeReady.setText(spannable, TextView.BufferType.SPANNABLE);
            } else {
                fragment.llOrderWillBeReady.setVisibility(View.GONE);
            }
        }
    }
}
