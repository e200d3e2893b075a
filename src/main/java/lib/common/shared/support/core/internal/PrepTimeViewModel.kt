/*
 * Hands repo to InstructionsViewModel and also exposes it as a public field.
 */
package lib.common.shared.support.core.internal

internal class PrepTimeViewModel(@JvmField val repo: CheckoutManager): InstructionsViewModel(repo)
