/*
 * Wraps a ConstraintItemBinding and passes its root view to the InboxManager superclass.
 */
package lib.common.shared.support.core.internal

internal class ConstraintViewHolder(val binding: ConstraintItemBinding) : InboxManager(binding.root)
