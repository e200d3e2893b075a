package lib.common.shared.support.core.internal

/** An order screen whose load failed and that can try again (the snackbar's retry). */
interface OrderDetailsListener {
    fun onRetry()
}
