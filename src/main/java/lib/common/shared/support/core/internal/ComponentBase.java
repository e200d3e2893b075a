package lib.common.shared.support.core.internal;

/**
 * The base of ComponentRegistrarBase.
 * Written from its user, ComponentRegistrarBase; only what its lines use.
 */
public class ComponentBase {
}
