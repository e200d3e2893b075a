/*
 * Raw comparator that orders by natural order. A non-Comparable argument throws
 * ClassCastException, and a null first argument throws NullPointerException.
 */
package lib.common.shared.support.core.internal;

import java.util.Comparator;

public final class NaturalOrderComparator2 implements Comparator {

    @Override
    public final int compare(Object a, Object b) {

        return ((Comparable) a).compareTo((Comparable) b);
    }

}
