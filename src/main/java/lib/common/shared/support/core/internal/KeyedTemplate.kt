/*
 * Abstract BaseTemplate subclass that adds nothing and only forwards the keys map.
 */
package lib.common.shared.support.core.internal

public abstract class KeyedTemplate(keys: HashMap<*, *>) : BaseTemplate(keys) { }
