/*
 * Keeps a DirectionService reachable through one static, publicly assignable holder instance.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.gms.direction.network.DirectionService;

public final class DirectionServiceHolder {
    public static DirectionServiceHolder instance;
    public DirectionService directionService;
}
