/*
 * Adds no members of its own; every behaviour comes from CacheBase.
 */
package lib.common.shared.support.core.internal;

public class BaseCache extends CacheBase {
}
