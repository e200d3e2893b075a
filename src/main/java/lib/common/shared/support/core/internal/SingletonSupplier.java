/*
 * A singleton created when the nested holder class is first used; get() always returns
 * ProvidedValues.DEFAULT.
 */
package lib.common.shared.support.core.internal;

public final class SingletonSupplier implements InstanceProvider {

    public static final class SingletonHolder {
        public static final SingletonSupplier INSTANCE = new SingletonSupplier();
    }

    @Override
    public final Object get() {
        return ProvidedValues.DEFAULT;
    }
}
