/*
 * Resolves a possibly relative URL against a base URL with index arithmetic on strings. splitUrl
 * finds where scheme, path, query and fragment begin; resolveUrl chooses a case from the relative
 * URL's boundaries, copies the needed prefix of the base and appends the relative URL.
 * normalizePath then removes "." and ".." segments in that builder's path range.
 */
package lib.common.shared.support.core.internal;

import android.text.TextUtils;

public final class UrlUtils {
    // Returns {scheme colon index, path start, query start, fragment start}; the first is -1 without a scheme
    public static int[] splitUrl(String url) {
        int[] result = new int[4];
        if (TextUtils.isEmpty(url)) {
            result[0] = -1;
            return result;
        }
        int length = url.length();
        int fragmentIndex = url.indexOf('#');
        if (fragmentIndex != -1) {
            length = fragmentIndex;
        }
        int queryIndex = url.indexOf('?');
        // A '?' after the '#' is part of the fragment, so the query is then empty and starts at
        // the fragment.
        if (queryIndex == -1 || queryIndex > length) {
            queryIndex = length;
        }
        int slashIndex = url.indexOf('/');
        if (slashIndex == -1 || slashIndex > queryIndex) {
            slashIndex = queryIndex;
        }
        int protocolIndex = url.indexOf(':');
        if (protocolIndex > slashIndex) {
            protocolIndex = -1;
        }
        int schemeSeparator = protocolIndex + 2;
        int pathIndex;
        // After "//" the path begins at the next slash past the host, or at the query if there is
        // none; otherwise it begins right after the colon, or at 0 without a scheme.
        if (schemeSeparator < queryIndex && url.charAt(protocolIndex + 1) == '/' && url.charAt(schemeSeparator) == '/') {
            int hostEnd = url.indexOf('/', protocolIndex + 3);
            pathIndex = (hostEnd != -1 && hostEnd <= queryIndex) ? hostEnd : queryIndex;
        } else {
            pathIndex = protocolIndex + 1;
        }
        result[0] = protocolIndex;
        result[1] = pathIndex;
        result[2] = queryIndex;
        result[3] = length;
        return result;
    }

    // Removes "." and ".." segments between fromIndex and toIndex
    public static String normalizePath(StringBuilder pathBuilder, int fromIndex, int toIndex) {
        // Edits the builder in place and returns its whole text; example: "/a/./b/../c" over 0 to
        // 11 becomes "/a/c".
        if (fromIndex >= toIndex) {
            return pathBuilder.toString();
        }
        if (pathBuilder.charAt(fromIndex) == '/') {
            fromIndex++;
        }
        int scanIndex = fromIndex;
        int segmentStart = scanIndex;

        while (scanIndex <= toIndex) {
            int segmentEnd;
            if (scanIndex == toIndex) {
                segmentEnd = scanIndex;
            } else {
                if (pathBuilder.charAt(scanIndex) != '/') {
                    scanIndex++;
                    continue;
                }
                segmentEnd = scanIndex + 1;
            }

            int startPlus = segmentStart + 1;
            if (scanIndex == startPlus && pathBuilder.charAt(segmentStart) == '.') {
                pathBuilder.delete(segmentStart, segmentEnd);
                toIndex -= segmentEnd - segmentStart;
            } else {
                if (scanIndex == segmentStart + 2 &&
                        pathBuilder.charAt(segmentStart) == '.' &&
                        pathBuilder.charAt(startPlus) == '.') {
                    // ".." backs up to the start of the previous segment but never before
                    // fromIndex, so a leading ".." is simply dropped.
                    scanIndex = pathBuilder.lastIndexOf("/", segmentStart - 2) + 1;
                    int backtrackPos = scanIndex > fromIndex ? scanIndex : fromIndex;
                    pathBuilder.delete(backtrackPos, segmentEnd);
                    toIndex -= segmentEnd - backtrackPos;
                } else {
                    scanIndex++;
                }
                segmentStart = scanIndex;
            }

            scanIndex = segmentStart;
        }

        return pathBuilder.toString();
    }

    /**
     * Null inputs count as empty; an empty relative URL takes the fragment-only branch and returns
     * the base without its fragment.
     */
    public static String resolveUrl(String baseUrl, String relativeUrl) {
        StringBuilder builder = new StringBuilder();
        String base = baseUrl != null ? baseUrl : "";
        String relative = relativeUrl != null ? relativeUrl : "";

        int[] relativeParts = splitUrl(relative);
        if (relativeParts[0] != -1) {
            // Relative URL is actually absolute
            builder.append(relative);
            normalizePath(builder, relativeParts[1], relativeParts[2]);
            return builder.toString();
        }

        int[] baseParts = splitUrl(base);
        // The branches test the relative URL in order: fragment start 0 means it begins with '#',
        // query start 0 means it begins with '?', and a non-zero path start means it begins with
        // "//".
        if (relativeParts[3] == 0) {
            // Only fragment
            builder.append(base, 0, baseParts[3]).append(relative);
            return builder.toString();
        } else if (relativeParts[2] == 0) {
            // Only query
            builder.append(base, 0, baseParts[2]).append(relative);
            return builder.toString();
        } else if (relativeParts[1] != 0) {
            // No scheme, but has host
            int schemeLength = baseParts[0] + 1;
            builder.append(base, 0, schemeLength).append(relative);
            return normalizePath(builder, schemeLength + relativeParts[1], schemeLength + relativeParts[2]);
        } else {
            char firstChar = relative.charAt(relativeParts[1]);
            if (firstChar == '/') {
                // Relative path starting with /
                builder.append(base, 0, baseParts[1]).append(relative);
                return normalizePath(builder, baseParts[1], baseParts[1] + relativeParts[2]);
            } else {
                int baseHostStart = baseParts[0] + 2;
                int baseHostEnd = baseParts[1];
                if (baseHostStart < baseHostEnd && baseHostEnd == baseParts[2]) {
                    // Base has host but no path
                    builder.append(base, 0, baseHostEnd).append('/').append(relative);
                    return normalizePath(builder, baseHostEnd, baseHostEnd + relativeParts[2] + 1);
                } else {
                    // Relative path, append to base's directory
                    int lastSlash = base.lastIndexOf('/', baseParts[2] - 1);
                    int pathStart = lastSlash == -1 ? baseParts[1] : lastSlash + 1;
                    builder.append(base, 0, pathStart).append(relative);
                    return normalizePath(builder, baseParts[1], pathStart + relativeParts[2]);
                }
            }
        }
    }
}
