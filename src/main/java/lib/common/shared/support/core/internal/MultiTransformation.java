/*
 * Chains transformations so that each one's output provider becomes the next one's input. All of
 * them feed one cache digest and one equality check. Intermediate providers made along the way are
 * recycled once the next step has produced something else, while the caller's input and the final
 * output are left alone. Equality and hash follow the list, so chains with the same
 * transformations in the same order count as equal.
 */
package lib.common.shared.support.core.internal;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

/**
 * A transformation that applies multiple transformations in the order they are provided as
 * arguments.
 *
 * @param <T> The type of the resource the transformations are applied to.
 */
public final class MultiTransformation<T> implements Transformation<T> {

    public final List<Transformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformationList) {
        if (transformationList.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one"
                    + " Transformation");
        }

        // Arrays.asList gives a fixed-size list, so the chain cannot grow or shrink after
        // construction.
        this.transformations = Arrays.asList(transformationList);
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Each member writes into the same digest in chain order, so reordering the
        // transformations changes the key.
        for (Transformation<T> transformation : this.transformations) {
            transformation.updateDigest(messageDigest);
        }
    }

    @Override
    public ByteBufferProvider<T> transform(Context context,
                                           ByteBufferProvider<T> resourceProvider, int i, int i1) {
        ByteBufferProvider<T> previous = resourceProvider;

        for (Transformation<T> transformation : this.transformations) {
            ByteBufferProvider<T> transformed =
                    transformation.transform(context, previous, i, i1);
            // An intermediate is recycled only when it is neither the original input nor the new
            // result. For A then B, A's output is freed after B returns a different provider, but
            // kept if B returned it unchanged.
            if (previous != null && !previous.equals(resourceProvider) && !previous.equals(
                    transformed)) {
                // Recycle the intermediate resource we created.
                previous.recycle();
            }
            previous = transformed;
        }

        return previous;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MultiTransformation) {
            MultiTransformation<?> other = (MultiTransformation<?>) o;
            return this.transformations.equals(other.transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.transformations.hashCode();
    }
}
