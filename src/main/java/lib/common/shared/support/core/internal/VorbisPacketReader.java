/*
 * Reads a stream packet by packet. The first packet yields the header and output format, a type 3
 * packet adds setup info and a seek state, and packets starting with 0xFF are frames timed by
 * their block size. reset with true drops the header and seek state, so the next packet is treated
 * as the first again.
 */
package lib.common.shared.support.core.internal;

import com.google.android.exoplayer2.metadata.Metadata;

import java.util.Arrays;

public final class VorbisPacketReader extends BasePacketReader {
    public VorbisIdHeader header;
    public SeekState seekState;

    @Override
    public final long readTimestamp(ParsableByteArray packet) {
        byte[] data = packet.data;
        // 0xFF marks an audio frame; its block size key sits in the high nibble of byte 2
        if (data[0] == -1) {
            // The mask stops sign extension: byte 0xC0 is -64 in Java and -64 >> 4 is -4, while
            // (0xC0 & 0xff) >> 4 is 12.
            int blockSizeKey = (data[2] & 0xff) >> 4;
            // For keys 6 and 7 the reader first moves past 4 bytes and a variable-length number,
            // so readBlockSize starts after them.
            if (blockSizeKey == 6 || blockSizeKey == 7) {
                packet.skipBytes(4);
                packet.readVarLong();
            }
            int blockSize = VorbisUtil.readBlockSize(blockSizeKey, packet);
            // Rewinds so later readers see the packet from its start.
            packet.setPosition(0);
            return blockSize;
        }
        return -1L;
    }

    @Override
    public final boolean readFrame(ParsableByteArray packet, long granule, BasePacketReader.HeaderData out) {
        byte[] data = packet.data;
        VorbisIdHeader header = this.header;
        // No header yet means this is the first packet; the format gets the bytes from index 9 up
        // to the packet limit.
        if (header == null) {
            out.format = (this.header = new VorbisIdHeader(data, 17)).buildFormat(Arrays.copyOfRange(data, 9, packet.limit), null);
            return true;
        }
        byte packetType = data[0];
        // Only the low 7 bits count, so first bytes 0x03 and 0x83 both mean type 3.
        if ((packetType & 0x7f) == 3) {
            VorbisSetupInfo setupInfo = VorbisHeaderParser.readSetupInfo(packet);
            long totalSamples = header.totalSamples;
            Metadata metadata = header.metadata;
            int minBlockSize = header.minBlockSize;
            int maxBlockSize = header.maxBlockSize;
            int minFrameSize = header.minFrameSize;
            int maxFrameSize = header.maxFrameSize;
            int sampleRate = header.sampleRate;
            int channels = header.channels;
            int bitsPerSample = header.bitsPerSample;
            // The header is rebuilt with the new setup info, keeping every other field.
            VorbisIdHeader updatedHeader = this.header = new VorbisIdHeader(minBlockSize, maxBlockSize, minFrameSize, maxFrameSize, sampleRate, channels, bitsPerSample, totalSamples, setupInfo, metadata);
            SeekState state = new SeekState();
            state.header = updatedHeader;
            state.setupInfo = setupInfo;
            // -1 marks both as not yet known; createSeekPoints needs the granule, which the next
            // frame packet sets.
            state.granule = -1L;
            state.seekPoint = -1L;
            this.seekState = state;
            return true;
        }
        if (packetType == -1) {
            SeekState state = this.seekState;
            if (state != null) {
                state.granule = granule;
                out.seeker = state;
            }
            out.format.getClass();
            return false;
        }
        return true;
    }

    @Override
    public final void reset(boolean resetPosition) {
        super.reset(resetPosition);
        if (resetPosition) {
            this.header = null;
            this.seekState = null;
        }
    }

    public static final class SeekState implements PacketSeeker {
        public VorbisIdHeader header;
        public VorbisSetupInfo setupInfo;
        public long granule;
        public long seekPoint;

        @Override
        public final long readPosition(ExtractorInput extractorInput) {
            // Returns a pending seek point once, encoded as -(point + 2), then -1 until
            // findSeekPosition sets another. For example, 4096 gives -4098, which is always below
            // -1 and so distinct from it.
            long pending = this.seekPoint;
            if (pending >= 0L) {
                this.seekPoint = -1L;
                return -(pending + 2L);
            }
            return -1L;
        }

        @Override
        public final SeekPointSource createSeekPoints() {
            Assertions.checkState(this.granule != -1L);
            return new VorbisSeekPoints(this.header, this.granule);
        }

        @Override
        public final void findSeekPosition(long targetGranule) {
            long[] seekPointGranules = this.setupInfo.seekPointGranules;
            // Stores the seekPointGranules entry at the index Util.binarySearchFloor returns for
            // targetGranule, which readPosition then hands out once.
            this.seekPoint = seekPointGranules[Util.binarySearchFloor(seekPointGranules, targetGranule, true)];
        }
    }
}
