/*
 * Groups an array of solver variables with start and end anchor nodes.
 */
package lib.common.shared.support.core.internal;

import androidx.constraintlayout.core.SolverVariable;

public final class AnchorPair {
    public SolverVariable[] variables;
    public AnchorNode start;
    public AnchorNode end;
}
