/*
 * Wraps a fixed SizeValue as a SizeProvider whose fetch returns it unchanged, equal by that value.
 */
package lib.common.shared.support.core.internal

internal class ConstantValue(
  @JvmField val value: SizeValue
) : SizeProvider {
  override suspend fun fetch() = value

  override fun equals(other: Any?) = this === other || other is ConstantValue && value == other.value

  override fun hashCode() = value.hashCode()
}
