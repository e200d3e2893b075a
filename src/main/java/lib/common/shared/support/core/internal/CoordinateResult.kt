package lib.common.shared.support.core.internal

/** A point converted by AuthAndCoordinateHelper.transformCoordinate: x and y of the target system. */
class CoordinateResult {
    var coordinateX: Double = 0.0
    var coordinateY: Double = 0.0
}
