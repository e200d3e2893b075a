package com.sydevan.me.ui.home.menu.cart;

/**
 * States the cart screens share: whether a cart row can still be ordered, and how the coupon of the
 * last cart validation turned out.
 */
public final class CartConstants {

    private CartConstants() {
    }

    /** A cart row the store can serve, or one the last validation reported as not available. */
    public enum CartItemAvailability {
        AVAILABLE,
        NOT_AVAILABLE
    }

    /** The coupon state after a validation: none entered, applied, refused, or a refused surprise coupon. */
    public enum CouponValidationEnum {
        NO_COUPON,
        VALID_COUPON,
        INVALID_COUPON,
        SURPRISE_INVLID_COUPON
    }
}
