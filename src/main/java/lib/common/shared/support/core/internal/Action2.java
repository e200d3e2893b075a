/*
 * Abstract task type whose subclasses supply one no-argument perform action.
 */
package lib.common.shared.support.core.internal;

public abstract class Action2 {
    public abstract void perform();
}
