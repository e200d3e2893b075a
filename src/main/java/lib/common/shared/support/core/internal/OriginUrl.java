package lib.common.shared.support.core.internal;

/**
 * A URL made of a scheme, a host name and a port.
 */
public final class OriginUrl {
    /** The fully-resolved URL. */
    public final String url;

    /** Decoded host name */
    public final String host;

    /**
     * The explicitly-specified port for this URL, or the default port for this URL's scheme if no port
     * is explicitly specified.
     */
    public final int port;

    /**
     * The port and URL string are taken from the builder once; later builder changes do not reach
     * this object.
     */
    public OriginUrl(Builder builder) {
        host = builder.host;
        port = builder.effectivePort();
        url = builder.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashing use only the rendered URL, so a default port written out and one
        // left implicit compare equal.
        return o instanceof OriginUrl && ((OriginUrl) o).url.equals(url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    /** Returns this URL as a string. */
    @Override
    public String toString() {
        return url;
    }

    /**
     * Returns the value of the hexadecimal digit {@code c}, or -1 if it is not one.
     */
    public static int hexValue(char c) {
        // Example: '7' gives 7, 'c' and 'C' both give 12, 'g' gives -1.
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        return -1;
    }

    /** Returns 80 for "http", 443 for "https" and -1 for any other scheme. */
    private static int defaultPort(String scheme) {
        if (scheme.equals("http")) {
            return 80;
        } else if (scheme.equals("https")) {
            return 443;
        }
        return -1;
    }


    public static final class Builder {
        public String scheme;
        public String host;
        public int port;

        int effectivePort() {
            // A port of -1 means none was set and falls back to the scheme default, e.g. -1 with
            // "https" gives 443.
            return port != -1 ? port : defaultPort(scheme);
        }

        /** Returns this builder as an HTTP URL string. */
        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            result.append(scheme);
            result.append("://");

            // A colon in the host marks an IPv6 literal, which must be bracketed so its colons are
            // not read as the port separator.
            if (host.indexOf(':') != -1) {
                result.append('[');
                result.append(host);
                result.append(']');
            } else {
                result.append(host);
            }

            int effectivePort = effectivePort();
            if (effectivePort != defaultPort(scheme)) {
                result.append(':');
                result.append(effectivePort);
            }

            return result.toString();
        }
    }

}
