package lib.common.shared.support.core.internal;

/**
 * Host of the account deletion screens (the attention and confirmation sheets and the feedback
 * screen). Destinations of {@link #navigateTo(int)}: 2 the deactivation confirmation sheet, 4 the
 * deactivation itself (the user is signed out, the account is kept), 5 the tracking of the order
 * that blocks the deletion.
 */
public interface LoginHost {
    void showLoader(boolean show);

    void navigateTo(int destination);

    /** The server refused the deletion (403: an order is in progress); the sheet of that type shows it. */
    void handleForbidden(int sheetType);

    void showMessage(String message);

    /** The check before the deletion passed: the feedback screen opens, or deletes when it is shown. */
    void onDeleteRequestSuccess();

    /** The account is deleted and the session ended: the app starts again. */
    void onAccountDeleted();
}
