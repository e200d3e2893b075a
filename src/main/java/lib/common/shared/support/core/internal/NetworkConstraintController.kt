/*
 * Marks work as network-gated only when its spec asks for a CONNECTED network, and keeps it
 * constrained until the tracked state is both connected and validated.
 */
package lib.common.shared.support.core.internal

import androidx.work.NetworkType

/**
 * A [ConstraintController] for tracking whether the network is connected.
 */
class NetworkConstraintController(tracker: ObservableValue<ItemState>) :
        ConstraintController<ItemState>(tracker) {

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.networkType == NetworkType.CONNECTED
    }

    override fun isConstrained(value: ItemState): Boolean {
        return !value.isConnected || !value.isValidated
    }
}
