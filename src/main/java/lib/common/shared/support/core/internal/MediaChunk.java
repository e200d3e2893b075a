/*
 * Base for a loadable piece of media. It fixes the request spec, track format, selection reason,
 * extra data and time bounds at construction, and gives each chunk a new id.
 */
package lib.common.shared.support.core.internal;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.Loader;

public abstract class MediaChunk implements Loader.d {
    public final long chunkId;
    public final long endTimeUs;
    public final com.google.android.exoplayer2.upstream.a dataSpec;
    public final StatsTrackingDataSource statsDataSource;
    public final long startTimeUs;
    public final Object trackData;
    public final Format trackFormat;
    public final int trackSelectionReason;
    public final int trackType;

    public MediaChunk(DataSource dataSource, com.google.android.exoplayer2.upstream.a dataSpec, int trackType, Format format, int selectionReason, Object obj, long startTimeUs, long endTimeUs) {
        // Only the wrapper is kept; the raw dataSource is not stored in any field.
        this.statsDataSource = new StatsTrackingDataSource(dataSource);
        this.dataSpec = dataSpec;
        this.trackType = trackType;
        this.trackFormat = format;
        this.trackSelectionReason = selectionReason;
        this.trackData = obj;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        // Each construction draws the next value from the shared LoadEventIds.idSource counter,
        // e.g. 7 and then 8, unless other code draws from it in between.
        this.chunkId = LoadEventIds.idSource.getAndIncrement();
    }
}
