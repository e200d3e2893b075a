/*
 * Captures a pending event, a target object and an integer kind so that a later run() can forward
 * the event's two stored values, together with that kind, to the target's G method.
 */
package lib.common.shared.support.core.internal;

public final class DrmSessionEventRunnable implements Runnable {
    public final com.google.android.exoplayer2.drm.b manager;
    public final com.google.android.exoplayer2.drm.b.a pendingEvent;
    public final int kind;

    public DrmSessionEventRunnable(com.google.android.exoplayer2.drm.b.a pendingEvent, com.google.android.exoplayer2.drm.b manager, int kind) {
        this.pendingEvent = pendingEvent;
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        com.google.android.exoplayer2.drm.b.a event = this.pendingEvent;
        com.google.android.exoplayer2.drm.b target = this.manager;
        target.G(event.a, event.b, this.kind);
    }
}
