/*
 * Constraint check for work that requires the battery not to be low.
 */
package lib.common.shared.support.core.internal

internal class NotLowBatteryController(tracker: ObservableValue<*>) : ConstraintController(tracker) {
  override fun hasConstraint(workSpec: WorkSpec): Boolean {
    return workSpec.constraints.requiresBatteryNotLow
  }

  /**
   * The tracked value is true when the battery is not low, so work is held back only when it is
   * false.
   */
  override fun isConstrained(value: Any): Boolean {
    val batteryNotLow = value as Boolean
    return !batteryNotLow
  }
}
