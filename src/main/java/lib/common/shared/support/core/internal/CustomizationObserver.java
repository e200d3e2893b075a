/*
 * Observes stepper events for a customization view holder. It forwards each non-null event's
 * Integer data, together with the container and bundle options captured at construction, to the
 * holder's showStepperWarning.
 */
package lib.common.shared.support.core.internal;

import android.widget.FrameLayout;

import com.sydevan.me.ui.home.menu.menudetail.viewholders.CustomizationViewHolder;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.menu.BundleProductOptions;
import androidx.lifecycle.Observer;

public final class CustomizationObserver implements Observer {
    public final CustomizationViewHolder viewHolder;
    public final FrameLayout container;
    public final BundleProductOptions bundleOptions;

    public CustomizationObserver(CustomizationViewHolder holder, FrameLayout container, BundleProductOptions options) {
      this.viewHolder = holder;
      this.container = container;
      this.bundleOptions = options;
   }

    @Override
    public final void onChanged(Object event) {
        Event stepEvent = (Event)event;
        int initialIndex = CustomizationViewHolder.INITIAL_INDEX;
        CustomizationViewHolder holder = this.viewHolder;
        holder.getClass();
        // Null events are ignored; the payload must be an Integer or the cast throws.
        if (stepEvent != null) {
            holder.showStepperWarning(
                    (Integer) stepEvent.getData(),
                    container,
                    bundleOptions
            );
        }
    }
}
