/*
 * Reads an Ogg container: the first read inspects the first page to pick one of three packet
 * readers and sets up a single output track. It then drives that reader through a state machine
 * that parses header packets, chooses a seeker, and emits each data packet as one sample timed
 * from its granule count. init must run before read, since read wires output into the reader. seek
 * clears the shared page and packet state and either restarts the reader or asks the seeker to
 * move to a target granule; sniff runs the same detection but reports a parse failure as false.
 */
package lib.common.shared.support.core.internal;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;

import java.io.IOException;
import java.util.Arrays;

public final class OggSniffingExtractor implements ContainerExtractor {
    public ExtractorSink output;
    public boolean outputInitialized;
    public BasePacketReader streamReader;

    /**
     * Возвращает true, если первая страница OGG содержит распознаваемый заголовок, и выбирает читателя потока.
     */
    public boolean detectBitstream(ExtractorInput input) throws IOException {
        PageHeader header = new PageHeader();
        // A page that fails to read, or whose type lacks the bit with value 2, is rejected before
        // any body bytes are taken.
        if (!header.read(input, true) || (header.type & 2) != 2) {
            return false;
        } else {
            // At most 8 body bytes are read, enough for the longest check; a 30-byte body gives 8
            // bytes, a 3-byte body gives 3.
            int previousPayloadSize = Math.min(header.bodySize, 8);
            ParsableByteArray scratch = new ParsableByteArray(previousPayloadSize);
            input.i(scratch.a, 0, previousPayloadSize, false);
            scratch.z(0);
            // Three readers are tried in a fixed order against the same scratch bytes: the
            // VorbisPacketReader constants, then CapturePatternVerifier, then an exact 8-byte
            // match with SignatureReader.SIGNATURE; the first match sets streamReader and skips
            // the rest.
            if (scratch.a() >= 5 && scratch.p() == 127 && scratch.q() == 1179402563L) {
                streamReader = new VorbisPacketReader();
                return true;
            } else {
                scratch.z(0);
                try {
                    if (CapturePatternVerifier.verify(1, scratch, true)) {
                        streamReader = new CapturePatternReader();
                        return true;
                    }
                } catch (ParserException e) {
                    // не этот тип потока, проверяем следующий
                }

                scratch.z(0);
                boolean hasSignature;
                if (scratch.a() < 8) {
                    hasSignature = false;
                } else {
                    byte[] signature = new byte[8];
                    scratch.c(0, 8, signature);
                    hasSignature = Arrays.equals(signature, SignatureReader.SIGNATURE);
                }
                if (!hasSignature) {
                    return false;
                } else {
                    streamReader = new SignatureReader();
                    return true;
                }
            }
        }
    }

    @Override
    public void init(ExtractorSink output) {
        this.output = output;
    }

    @Override
    public int read(ExtractorSource input, SeekPosition seekPosition) throws IOException {
        Assertions.g(this.output);
        // Detection runs only until a reader is chosen; here a failure becomes a ParserException,
        // whereas sniff turns it into false.
        if (this.streamReader == null) {
            if (!this.detectBitstream((ExtractorInput)input)) {
                throw new ParserException("Failed to determine bitstream type");
            }
            ((ExtractorInput) input).f = 0;
        }

        // Done once: one track is created and tracks are ended before the reader gets sink and
        // trackOutput, and reset(true) runs only after both are set.
        if (!this.outputInitialized) {
            SampleSink trackOutput = output.track(0, 1);
            output.endTracks();
            this.streamReader.sink = output;
            this.streamReader.trackOutput = trackOutput;
            this.streamReader.reset(true);
            this.outputInitialized = true;
        }

        BasePacketReader reader = streamReader;
        Assertions.g(reader.trackOutput);
        int state = reader.state;
        PacketAssembler packet = reader.packet;
        // 0: чтение заголовков, 1: переход к началу данных, 2: чтение данных, 3: конец потока
        if (state == 0) {
            // Each pass assembles one packet; while readHeaders returns true the packet was a
            // header and payloadStartPosition moves past it, so state 1 later resumes at the first
            // non-header packet.
            while (true) {
                ExtractorInput extractorInput = (ExtractorInput) input;
                // Input ending before the headers finish moves to state 3, and read returns -1.
                if (!packet.populate(extractorInput)) {
                    reader.state = 3;
                    break;
                }
                long position = extractorInput.d;
                long payloadStart = reader.payloadStartPosition;
                // The packet that ends the header phase leaves this value positive, which tells
                // state 2 to use that packet instead of assembling a new one.
                reader.lengthOfReadPacket = position - payloadStart;
                BasePacketReader.SetupData setupData = reader.setupData;
                ParsableByteArray packetData = packet.packetArray;
                if (reader.readHeaders(packetData, payloadStart, setupData)) {
                    reader.payloadStartPosition = ((ExtractorInput) input).d;
                    continue;
                }
                Format format = reader.setupData.format;
                // sampleRate later divides granule counts into microseconds, and seek multiplies
                // by it.
                reader.sampleRate = format.z;
                if (!reader.formatSet) {
                    reader.trackOutput.format(format);
                    reader.formatSet = true;
                }
                VorbisPacketReader.PacketSeeker providedSeeker = reader.setupData.packetSeeker;
                // A seeker supplied in the setup data wins; otherwise a c of -1 yields an
                // UnseekableSeeker, and any other c is passed as the length to DefaultStreamSeeker
                // with the current page's total size and granule.
                if (providedSeeker != null) {
                    reader.seeker = providedSeeker;
                } else {
                    long length = ((ExtractorInput) input).c;
                    if (length == -1L) {
                        reader.seeker = new BasePacketReader.UnseekableSeeker();
                    } else {
                        PageHeader pageHeader = packet.pageHeader;
                        // Bit value 4 in the page type becomes DefaultStreamSeeker's last-page
                        // flag.
                        boolean lastPage = (pageHeader.type & 4) != 0;
                        reader.seeker = new DefaultStreamSeeker(reader, reader.payloadStartPosition, length,
                                pageHeader.headerSize + pageHeader.bodySize, pageHeader.granulePosition, lastPage);
                    }
                }
                reader.state = 2;
                // Буфер пакета расширяется до 65025 байт
                byte[] data = packetData.a;
                if (data.length != 65025) {
                    byte[] grown = Arrays.copyOf(data, Math.max(65025, packetData.c));
                    packetData.x(packetData.c, grown);
                }
                // No sample is emitted on this call; the next read enters state 2.
                return 0;
            }
        } else {
            if (state == 1) {
                int skipTo = (int) reader.payloadStartPosition;
                ((ExtractorInput) input).q(skipTo);
                reader.state = 2;
                return 0;
            }
            // State 3 falls through to return -1; any other unknown state throws
            // IllegalStateException.
            if (state != 2) {
                if (state != 3) {
                    throw new IllegalStateException();
                }
            } else {
                StreamSeeker seeker = reader.seeker;
                ExtractorInput extractorInput = (ExtractorInput) input;
                // The seeker's result is encoded: zero or more is a byte position returned as 1
                // with seekPosition set, -1 means carry on, and lower values carry an argument for
                // onSeekEnd, so -7 calls onSeekEnd(5).
                long seekTarget = seeker.read(extractorInput);
                if (seekTarget >= 0L) {
                    seekPosition.position = seekTarget;
                    return 1;
                }
                if (seekTarget < -1L) {
                    reader.onSeekEnd(-(seekTarget + 2L));
                }
                // The seek index is published once, after the seeker has had its first read.
                if (!reader.seekMapSet) {
                    SeekIndex seekIndex = reader.seeker.createSeekIndex();
                    Assertions.g(seekIndex);
                    reader.sink.setSeekIndex(seekIndex);
                    reader.seekMapSet = true;
                }
                // A positive lengthOfReadPacket means the header loop left a packet in the buffer,
                // so it is consumed without populating; clearing it makes later calls assemble
                // fresh packets.
                if (reader.lengthOfReadPacket > 0L || packet.populate(extractorInput)) {
                    reader.lengthOfReadPacket = 0L;
                    ParsableByteArray packetData = packet.packetArray;
                    long granules = reader.preparePayload(packetData);
                    if (granules >= 0L) {
                        long currentGranule = reader.currentGranule;
                        // Packets are dropped until their end reaches targetGranule, after which
                        // it becomes -1 so later packets pass; with sampleRate 48000 and
                        // currentGranule 96000 the sample time is 2000000 us, and the whole packet
                        // is written at offset 0 with flag 1.
                        if (currentGranule + granules >= reader.targetGranule) {
                            long timeUs = currentGranule * 1000000L / reader.sampleRate;
                            reader.trackOutput.sampleData(packetData.c, packetData);
                            reader.trackOutput.sampleMetadata(timeUs, 1, packetData.c, 0, null);
                            reader.targetGranule = -1L;
                        }
                    }
                    // currentGranule advances for dropped packets too, keeping later timestamps
                    // aligned.
                    reader.currentGranule += granules;
                    return 0;
                }
                reader.state = 3;
            }
        }
        return -1;
    }

    @Override
    public void seek(long position, long timeUs) {
        BasePacketReader reader = streamReader;
        if (reader != null) {
            PacketAssembler packet = reader.packet;
            PageHeader pageHeader = packet.pageHeader;
            // The page header and packet assembler are cleared so no partial page or packet
            // survives the jump.
            pageHeader.type = 0;
            pageHeader.granulePosition = 0L;
            pageHeader.segmentCount = 0;
            pageHeader.headerSize = 0;
            pageHeader.bodySize = 0;
            packet.packetArray.w(0);
            packet.currentSegmentIndex = -1;
            packet.populated = false;
            // Position 0 restarts the reader, passing false to reset when a seek map is already
            // set and true otherwise.
            if (position == 0L) {
                reader.reset(!reader.seekMapSet);
            } else if (reader.state != 0) {
                long targetGranule = reader.targetGranule = reader.sampleRate * timeUs / 1000000L;
                StreamSeeker seeker = reader.seeker;
                seeker.startSeek(targetGranule);
                reader.state = 2;
            }
        }
    }

    @Override
    public void release() {
    }

    @Override
    public boolean sniff(ExtractorSource input) throws IOException {
        // A parse failure becomes false, so sniff reports no match instead of throwing.
        try {
            return detectBitstream((ExtractorInput)input);
        } catch (ParserException e) {
            return false;
        }
    }
}
