package lib.common.shared.support.core.internal;

import android.widget.CompoundButton;

import com.sydevan.me.ui.feedback.PaymentOptionAdapter;

import java.util.List;

/**
 * The card-on-delivery (credit) checkbox of a multi-mode payment method: checking it makes card on delivery the method's mode.
 */
public final class CreditCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final PaymentOptionAdapter adapter;
    public final List options;
    public final PaymentOptionAdapter.ViewHolder holder;

    public CreditCheckedChangeListener(PaymentOptionAdapter adapter, List options, PaymentOptionAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.options = options;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only a user's tap counts; the adapter sets the box from code while it binds.
        if (button.isPressed()) {
            PaymentOptionAdapter.selectCreditPayment(options, holder, isChecked);
        }
    }
}
