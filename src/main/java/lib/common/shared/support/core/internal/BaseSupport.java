/*
 * Empty abstract base class that declares no members or behaviour.
 */
package lib.common.shared.support.core.internal;

public abstract class BaseSupport {

}
