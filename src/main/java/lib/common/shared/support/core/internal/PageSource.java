/*
 * Items indexed by position and long id, with each id's SubtitleCue list.
 */
package lib.common.shared.support.core.internal;

import java.util.List;

public interface PageSource {
    int count();

    int findPosition(long j);

    long getIdAt(int i);

    List<SubtitleCue> getItemsFor(long j);
}
