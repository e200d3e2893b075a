/*
 * Matches saved cards whose default flag equals 1, for picking the default card out of a list.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.model.savedcards.SavedCard;

import java.util.function.Predicate;

public final class DefaultCardPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return ((SavedCard) obj).getDefaultValue() == 1;
    }
}
