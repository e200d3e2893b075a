package lib.common.shared.support.core.internal

/** What the order status page's estimate counts towards: the end of preparation or of delivery. */
enum class OrderPhase {
    PREPARING,
    DELIVERY
}
