/*
 * Declares an abstract, read-only configuration made of three nested groups, each reached through
 * a getter on the outer class. Only abstract getters appear, so subclasses decide how values are
 * stored, and nothing here checks their ranges.
 */
package lib.common.shared.support.core.internal;

public abstract class TrackingConfig {

    public abstract Detail getDetail();
    public abstract Metrics getMetrics();
    public abstract Flag getFlag();

    /**
     * Detail is the one group that returns another type, ImageRef, alongside its strings and int.
     */
    public static abstract class Detail {
        public abstract String getKey();
        public abstract String getLabel();
        public abstract String getPath();
        public abstract String getUrl();
        public abstract int getCount();
        public abstract ImageRef getImage();
    }

    public static abstract class Flag {
        public abstract String getValue();
        public abstract String getTag();
        public abstract boolean isEnabled();
    }

    public static abstract class Metrics {
        public abstract int getWidth();
        public abstract int getHeight();
        public abstract long getDeadlineMillis();
        public abstract boolean isVisible();
        public abstract String getHint();
        public abstract String getSubtitle();
        public abstract String getFooter();
        public abstract int getRetryCount();
        public abstract long getTimeoutMillis();
    }
}
