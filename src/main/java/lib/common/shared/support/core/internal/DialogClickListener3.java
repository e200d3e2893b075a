/*
 * One click listener serves three uses, chosen by the type code given at construction. Types 0 and
 * 1 tell an optional dialog action listener about a cancel or a confirm, then dismiss the Dialog
 * held in extra. Any other type takes the first call-to-action of a What's New home widget and
 * passes it to the home view model. What target and extra must be changes with the type, so each
 * caller has to pair them with the matching code.
 */
package lib.common.shared.support.core.internal;

import android.app.Dialog;
import android.view.View;

import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.HomeWidgetAdapter;
import com.sydevan.me.ui.home.viewholders.WhatsNewViewHolder;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.CtaAction;
import com.torlevex.api.model.homeresponse.LoyaltyExtraRewardData;

public final class DialogClickListener3 implements View.OnClickListener {
    /**
     * 0 means cancel, 1 means confirm, and any other value means a What's New widget click.
     */
    public final int type;
    public final Object target;
    public final Object extra;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                DialogUtils.DialogActionListener dialogActionListener = (DialogUtils.DialogActionListener) this.target;
                // The action listener may be null; the dialog is dismissed in either case.
                if (dialogActionListener != null) {
                    dialogActionListener.onCancel();
                }
                ((Dialog) this.extra).dismiss();
                break;
            case 1:
                DialogUtils.DialogActionListener dialogActionListener2 = (DialogUtils.DialogActionListener) this.target;
                if (dialogActionListener2 != null) {
                    dialogActionListener2.onConfirm();
                }
                ((Dialog) this.extra).dismiss();
                break;
            default:
                WhatsNewViewHolder whatsNewViewHolder = (WhatsNewViewHolder) this.target;
                HomeWidgets homeWidgets = whatsNewViewHolder.homeWidgets;
                // The click needs the widget, its call-to-action list and at least one entry in
                // that list; if any of these is missing, the click does nothing.
                if (homeWidgets != null && homeWidgets.getHomeWidget().getCtaAction() != null && whatsNewViewHolder.homeWidgets.getHomeWidget().getCtaAction().size() > 0) {
                    CtaAction ctaAction = (CtaAction) whatsNewViewHolder.homeWidgets.getHomeWidget().getCtaAction().get(0);
                    String title = whatsNewViewHolder.homeWidgets.getHomeWidget().getTitle();
                    // Here extra must be a HomeWidgetAdapter whose listener is the HomeFragment
                    // that owns the view model.
                    HomeViewModel homeViewModel = ((HomeFragment) ((HomeWidgetAdapter) this.extra).listener).homeViewModel;
                    if (ctaAction != null) {
                        homeViewModel.dataSource.getClass();
                        // A new, empty LoyaltyExtraRewardData is sent along with the action.
                        homeViewModel.clickAction(ctaAction, new LoyaltyExtraRewardData());
                        break;
                    } else {
                        homeViewModel.getClass();
                        break;
                    }
                }
                break;
        }
    }

    public DialogClickListener3(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.extra = obj2;
    }
}
