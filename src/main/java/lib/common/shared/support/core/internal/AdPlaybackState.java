/*
 * Holds a fixed description of ad groups, each placed at a content time in microseconds, with
 * per-ad states and durations, plus value equality, hashing and a readable dump. The constructor
 * pairs each entry of adGroupTimesUs with one AdGroup, and builds an empty group for each time
 * when no groups are passed. toString relies on this pairing, because it reads both arrays with
 * the same index. AdGroup.getNextAdIndexToPlay scans a group's states to find where playback
 * should continue.
 */
package lib.common.shared.support.core.internal;

import android.net.Uri;

import java.util.Arrays;

public final class AdPlaybackState {
    /**
     * Shared instance with zero groups; the null groups argument makes the constructor create a
     * zero-length AdGroup array.
     */
    public static final AdPlaybackState NONE = new AdPlaybackState(new long[0], null, -9223372036854775807L);
    public final Object adsId;
    public final long[] adGroupTimesUs;
    public final int adGroupCount;
    public final AdGroup[] adGroups;
    public final long contentDurationUs;
    public final long adResumePositionUs;

    /**
     * adGroups may be null. Every instance built here has a null adsId and an adResumePositionUs
     * of 0, yet equals and hashCode still include both fields.
     */
    public AdPlaybackState(long[] adGroupTimesUs, AdGroup[] adGroups, long contentDurationUs) {
        Assertions.checkArgument(adGroups == null || adGroups.length == adGroupTimesUs.length);
        this.adsId = null;
        this.adGroupTimesUs = adGroupTimesUs;
        this.adResumePositionUs = 0L;
        this.contentDurationUs = contentDurationUs;
        int length = adGroupTimesUs.length;
        this.adGroupCount = length;
        // Example: times {0, 5000000} with null groups gives two AdGroups, each with count -1 and
        // empty arrays.
        if (adGroups == null) {
            AdGroup[] emptyGroups = new AdGroup[length];
            for (int i = 0; i < length; i++) {
                emptyGroups[i] = new AdGroup();
            }
            adGroups = emptyGroups;
        }
        this.adGroups = adGroups;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AdPlaybackState.class != obj.getClass()) {
            return false;
        }
        AdPlaybackState adPlaybackState = (AdPlaybackState) obj;
        // Arrays are compared element by element, and the AdGroup elements use AdGroup.equals, so
        // two states built from equal inputs are equal.
        return ErrorConstants.areEqual(this.adsId, adPlaybackState.adsId) && this.adGroupCount == adPlaybackState.adGroupCount && this.adResumePositionUs == adPlaybackState.adResumePositionUs && this.contentDurationUs == adPlaybackState.contentDurationUs && Arrays.equals(this.adGroupTimesUs, adPlaybackState.adGroupTimesUs) && Arrays.equals(this.adGroups, adPlaybackState.adGroups);
    }

    @Override
    public final int hashCode() {
        int i = this.adGroupCount * 31;
        Object obj = this.adsId;
        // Each long is cast to int, which keeps only its low 32 bits; hashes stay consistent with
        // equals because equal fields still hash the same.
        int result = (((i + (obj == null ? 0 : obj.hashCode())) * 31 + ((int) this.adResumePositionUs)) * 31 + ((int) this.contentDurationUs)) * 31;
        result = (Arrays.hashCode(this.adGroupTimesUs) + result) * 31;
        return Arrays.hashCode(this.adGroups) + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AdPlaybackState(adsId=");
        sb.append(this.adsId);
        sb.append(", adResumePositionUs=");
        sb.append(this.adResumePositionUs);
        sb.append(", adGroups=[");
        int i = 0;
        // The loop ends only through the else branch, which closes the list and returns once i
        // reaches groups.length.
        while (true) {
            AdGroup[] groups = this.adGroups;
            if (i < groups.length) {
                sb.append("adGroup(timeUs=");
                sb.append(this.adGroupTimesUs[i]);
                sb.append(", ads=[");
                for (int adIndex = 0; adIndex < groups[i].states.length; adIndex++) {
                    sb.append("ad(state=");
                    int state = groups[i].states[adIndex];
                    // State codes are printed as letters: 0 as '_', 1 as 'R', 2 as 'S', 3 as 'P',
                    // 4 as '!', and any other value as '?'.
                    if (state == 0) {
                        sb.append('_');
                    } else if (state == 1) {
                        sb.append('R');
                    } else if (state == 2) {
                        sb.append('S');
                    } else if (state == 3) {
                        sb.append('P');
                    } else if (state != 4) {
                        sb.append('?');
                    } else {
                        sb.append('!');
                    }
                    sb.append(", durationUs=");
                    // durationsUs is read with the index that walks states, so it must be at least
                    // as long as states.
                    sb.append(groups[i].durationsUs[adIndex]);
                    sb.append(')');
                    if (adIndex < groups[i].states.length - 1) {
                        sb.append(", ");
                    }
                }
                sb.append("])");
                if (i < groups.length - 1) {
                    sb.append(", ");
                }
                i++;
            } else {
                sb.append("])");
                return sb.toString();
            }
        }
    }

    /**
     * Per-group parallel arrays indexed by ad position. The only constructor shown makes all three
     * arrays empty and sets count to -1.
     */
    public static final class AdGroup {
        public final int count;
        public final int[] states;
        public final long[] durationsUs;
        public final Uri[] uris;

        public AdGroup() {
            int[] states = new int[0];
            Uri[] uris = new Uri[0];
            long[] durationsUs = new long[0];
            Assertions.checkArgument(states.length == uris.length);
            this.count = -1;
            this.states = states;
            this.uris = uris;
            this.durationsUs = durationsUs;
        }

        /**
         * Starts just after lastPlayedAdIndex and returns the first index whose state is 0 or 1,
         * or states.length if there is none. Example with states {2, 0, 3}: passing 0 checks index
         * 1, finds 0 and returns 1. Passing 1 checks index 2, skips state 3 and returns 3. Passing
         * -1 scans from the start, so an empty group returns 0.
         */
        public final int getNextAdIndexToPlay(int lastPlayedAdIndex) {
            int i = lastPlayedAdIndex + 1;
            while (true) {
                int[] states = this.states;
                if (i >= states.length) {
                    return i;
                }
                int state = states[i];
                if (state == 0 || state == 1) {
                    return i;
                }
                i++;
            }
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || AdGroup.class != obj.getClass()) {
                return false;
            }
            AdGroup adGroup = (AdGroup) obj;
            return this.count == adGroup.count && Arrays.equals(this.uris, adGroup.uris) && Arrays.equals(this.states, adGroup.states) && Arrays.equals(this.durationsUs, adGroup.durationsUs);
        }

        @Override
        public final int hashCode() {
            // Combines count, uris, states and durationsUs, which are the same fields that equals
            // compares.
            return Arrays.hashCode(this.durationsUs) + ((Arrays.hashCode(this.states) + (((this.count * 31) + Arrays.hashCode(this.uris)) * 31)) * 31);
        }
    }
}
