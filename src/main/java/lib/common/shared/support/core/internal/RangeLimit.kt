package lib.common.shared.support.core.internal

/** A range of whole numbers, as checked by MapUtils.validateRange (non-negative, max not below min). */
class RangeLimit(val min: Int, val max: Int)
