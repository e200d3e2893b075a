/*
 * Contract for a popup that can be shown and dismissed, asked whether it is showing, and asked for
 * its presenter.
 */
package lib.common.shared.support.core.internal;

public interface PopupController {
    void dismiss();

    PopupPresenter getPresenter();

    boolean isShowing();

    void show();
}
