package lib.common.shared.support.core.internal;

import com.google.android.exoplayer2.Format;

import java.util.List;

/**
 * Builds a set of {@link SampleOutput}s that correspond to closed caption channels
 * found in user data embedded in the video samples of a container.
 */
public final class CaptionTrackBuilder {
    
    public final SampleOutput[] captionTracks;
    public final List<Format> formats;
    
    public CaptionTrackBuilder(List<Format> formats) {
        this.formats = formats;
        captionTracks = new SampleOutput[formats.size()];
    }
    
    /**
     * Consumes user data for a video frame, feeding it to all contained caption tracks.
     *
     * @param presentationTimeUs The presentation time in microseconds.
     * @param userDataBuffer     A buffer of user data, positioned at the user data start code.
     */
    public void parseCaptionData(long presentationTimeUs, ParsableByteArray userDataBuffer) {
        if (userDataBuffer.bytesLeft() < 9) {
            // Too short to hold the user data header.
            return;
        }
        int userDataStartCode = userDataBuffer.readInt();
        int userDataIdentifier = userDataBuffer.readInt();
        int userDataTypeCode = userDataBuffer.readUnsignedByte();
        // Start code 0x000001B2, identifier "GA94", MPEG closed caption type 3.
        if (userDataStartCode != 434
                || userDataIdentifier != 1195456820
                || userDataTypeCode != 3) {
            // Not closed caption user data, or an unsupported type.
            return;
        }
        CaptionUtil.consume(
                presentationTimeUs, userDataBuffer, captionTracks);
    }
    
    /**
     * Creates track outputs for caption tracks, using an id generator to create unique ids for all
     * of them.
     *
     * @param extractorOutput  The extractor output to install the tracks in.
     * @param idGenerator      The generator for unique track ids.
     */
    public void createCaptionTracks(OutputProvider extractorOutput, StreamReader.IdGenerator idGenerator) {
        for (int i = 0; i < captionTracks.length; i++) {
            idGenerator.generateNewId();
            idGenerator.checkInitialized();
            final SampleOutput output = extractorOutput.track(idGenerator.trackId, 3);
            Format channelFormat = formats.get(i);
            String channelMimeType = channelFormat.l;
            Assertions.checkArgument(
                    "Invalid closed caption mime type provided: " + channelMimeType,
                    "application/cea-608".equals(channelMimeType)
                            || "application/cea-708".equals(channelMimeType));
            Format.Builder builder = new Format.Builder();
            idGenerator.checkInitialized();
            builder.a = idGenerator.formatId;
            builder.k = channelMimeType;
            builder.d = channelFormat.d;
            builder.c = channelFormat.c;
            builder.C = channelFormat.Q;
            builder.m = channelFormat.n;
            Format format = new Format(builder);
            output.format(format);
            captionTracks[i] = output;
        }
    }
}
