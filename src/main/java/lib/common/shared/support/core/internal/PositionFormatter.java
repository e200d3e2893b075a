/*
 * Groups unrelated helpers: a protobuf size sum, a string append, a localized text setter, an
 * RxJava consumer, and a BiFunction that merges two Result values into one
 * MenuPriceModelListWithCategory, with the first argument passed first.
 */
package lib.common.shared.support.core.internal;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.ui.custonviews.StepperView;
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.dpod.MenuPriceModelListWithCategory;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.BiFunction;

/**
 * Small shared helpers plus an event listener and a result combiner.
 */
public final class PositionFormatter implements BiFunction, Consumer {

    /**
     * Adds the encoded tag size to the three given byte counts. Tag 1 encodes in one byte, so
     * sizes 10, 2 and 0 give 13.
     */
    public static int totalSize(int tag, int declaredSize, int fieldAux1, int fieldAux2) {
        return CodedOutputStream.computeTagSize(tag) + declaredSize + fieldAux1 + fieldAux2;
    }

    /**
     * Appends to the caller's builder in place and returns all of its text, so any earlier content
     * is part of the result: a builder holding "id=", with 7 and "QA", gives "id=7QA".
     */
    public static String appendAll(StringBuilder sb, long regionId, String regionCode) {
        sb.append(regionId);
        sb.append(regionCode);
        return sb.toString();
    }

    @Override
    public void accept(Object event) {
        Event evt = (Event) event;
        int initialLength = StepperView.DEFAULT_QUANTITY;
    }

    @Override
    public Object apply(Object firstResult, Object secondResult) {
        Result actual = (Result) firstResult;
        Result actual1 = (Result) secondResult;
        return new MenuPriceModelListWithCategory(actual, actual1);
    }

    public static void setLocalizedText(AppResources.LocalizationHelper helper,
                                        Context ctx,
                                        int resId,
                                        AppCompatTextView target) {
        // Looks the string up through the helper bound to ctx, so the text comes from that
        // context's resources.
        target.setText(helper.forContext(ctx).getString(resId));
    }
}
