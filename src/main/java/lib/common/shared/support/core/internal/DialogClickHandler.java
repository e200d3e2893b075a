package lib.common.shared.support.core.internal;

import android.app.Dialog;
import android.view.View;

import com.sydevan.me.util.DialogUtils;
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener;
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils;

/**
 * The click action picks the handler: 0 cancels a deal dialog, 1 confirms a dialog action, and any
 * other value uses the loyalty sign-up success handler.
 */
public final class DialogClickHandler implements View.OnClickListener {
    public final int clickAction;
    public final Object payload;
    public final Object target;

    public DialogClickHandler(int clickAction, Object target, Object payload) {
        this.clickAction = clickAction;
        this.target = target;
        this.payload = payload;
    }

    /**
     * This constructor always uses action 0, and the extra argument is not used.
     */
    public DialogClickHandler(Dialog dialog, DialogUtils.DealActionListener dealActionListener, Integer extra) {
        this.clickAction = 0;
        this.target = dialog;
        this.payload = dealActionListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.clickAction) {
            case 0: {
                ((Dialog) this.target).cancel();
                DialogUtils.DealActionListener dealActionListener = (DialogUtils.DealActionListener) this.payload;
                if (dealActionListener != null) {
                    dealActionListener.onCancelled();
                }
                return;
            }
            case 1: {
                DialogUtils.DialogActionListener dialogActionListener = (DialogUtils.DialogActionListener) this.target;
                if (dialogActionListener != null) {
                    dialogActionListener.onPositiveClick();
                }
                ((BaseDialog) this.payload).dismiss();
                return;
            }
            default:
                LoyaltyDialogUtils.lambda$showSuccessSignUpAndReward$4((Dialog) this.target, (loyaltyFailureDialogListener) this.payload, view);
                return;
        }
    }
}
