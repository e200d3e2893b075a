/*
 * Event callback whose only effect is casting its argument to PlaybackListener.
 */
package lib.common.shared.support.core.internal;

public final class NoopObserver implements ChipListenerHolder.Event {
	@Override
	public final void invoke(Object object) {
		((PlaybackListener) object).getClass();
	}
}
