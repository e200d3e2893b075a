/*
 * Holds cues paired with their start times in microseconds and answers time queries by binary
 * search over the times array. The times array must therefore stay in ascending order and
 * index-aligned with the cues array.
 */
package lib.common.shared.support.core.internal;

import java.util.Collections;
import java.util.List;

public final class CueTimeline implements PageSource {
    public final Cue[] cues;
    public final long[] cueTimesUs;

    public CueTimeline(Cue[] cues, long[] cueTimesUs) {
        super();
        this.cues = cues;
        this.cueTimesUs = cueTimesUs;
    }

    @Override
    public int findPosition(long timeUs) {
        long[] times = this.cueTimesUs;
        int index = ErrorConstants.binarySearchCeil(times, timeUs, false);
        // A search result at or past the end of the times array is reported as -1.
        if (index >= times.length) {
            index = -1;
        }

        return index;
    }

    @Override
    public long getIdAt(int position) {
        boolean inRange = false;
        // Together with the upper check below, position must lie in 0 to count() - 1.
        Assertions.checkArgument(position >= 0);
        long[] times = this.cueTimesUs;
        if (position < times.length) {
            inRange = true;
        }

        Assertions.checkArgument(inRange);
        return times[position];
    }

    @Override
    public List<Cue> getItemsFor(long timeUs) {
        int index = ErrorConstants.binarySearchFloor(this.cueTimesUs, timeUs, false);
        // A -1 index, or a slot holding Cue.EMPTY, yields an empty list; otherwise the result is
        // the single cue at that index.
        List<Cue> list = index != -1 ? this.cues[index] != Cue.EMPTY ? Collections.singletonList(this.cues[index]) : Collections.<Cue>emptyList() : Collections.<Cue>emptyList();
        return list;
    }

    @Override
    public int count() {
        return this.cueTimesUs.length;
    }
}
