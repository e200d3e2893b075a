/*
 * Deferred task that, when run, refreshes the given LinkResolver and then resolves the stored tag
 * with the stored flag, in that order.
 */
package lib.common.shared.support.core.internal;

public final class SessionActionRunnable implements Runnable {
    public final boolean flag;
    public final LinkResolver session;
    public final String tag;

    public SessionActionRunnable(LinkResolver linkResolver, boolean z, String str) {
        this.session = linkResolver;
        this.flag = z;
        this.tag = str;
    }

    @Override
    public final void run() {
        this.session.refresh();
        this.session.resolve(this.tag, this.flag);
    }
}
