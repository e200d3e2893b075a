package lib.common.shared.support.core.internal;

import android.app.Dialog;
import android.view.View;

import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.base.FailureResponse;

/**
 * used to handle the click event of action dialog and pass action as callback
 */
public final class ActionDialogClickListener implements View.OnClickListener {
    public final DialogUtils.FailureActionListener callback;
    public final FailureResponse response;
    public final Dialog dialog;
    public final String actionName;
    public final String screenName;

    public ActionDialogClickListener(Dialog dialog, DialogUtils.FailureActionListener callback, FailureResponse response, String actionName, String screenName) {
        this.callback = callback;
        this.actionName = actionName;
        this.response = response;
        this.screenName = screenName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The tracking guard checks the attribute list, and the callback below reads index 1,
        // so it runs only when there are at least two attributes.
        if (callback != null) {
            if (!TextFormatUtils.isEmpty(actionName) && response != null && response.getAttributesList() != null
                    && response.getAttributesList().size() > 1 && response.getAttributesList().get(1) != null)
                AnalyticsTracker3.trackPaymentFailure(actionName, response.getAttributesList().get(1).getAction(),
                        screenName);

            if (response != null && response.getAttributesList() != null
                    && response.getAttributesList().size() > 1)
                callback.onAttributeSelected(response.getAttributesList().get(1), false, null);

        }
        // The dialog is dismissed whether or not a callback was given.
        dialog.dismiss();
    }

}
