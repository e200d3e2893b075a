/*
 * Single shared, argument-free TypeHolder of Object, exposed as INSTANCE.
 */
package lib.common.shared.support.core.internal;

public final class EmptyLiveData extends TypeHolder<Object> {

    public static final EmptyLiveData INSTANCE = new EmptyLiveData();

    public EmptyLiveData() {
        super();
    }

}
