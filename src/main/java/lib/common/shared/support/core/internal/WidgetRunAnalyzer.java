/*
 * Subclass that only passes a WidgetRun to its superclass constructor and adds nothing.
 */
package lib.common.shared.support.core.internal;

import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

public final class WidgetRunAnalyzer extends androidx.constraintlayout.core.widgets.analyzer.a {

    public WidgetRunAnalyzer(WidgetRun run) {
        super(run);
    }


}
