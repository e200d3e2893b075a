package lib.common.shared.support.core.internal

/**
 * The checkout screen as the Firestore order-status presenter (CheckoutPresenter) sees it: the
 * presenter reports the retry limit back to it.
 */
interface CheckoutListener
