/*
 * Decodes one sample of WebVTT carried in MP4 into a list of cues. The sample is read as a run of
 * top-level boxes, each starting with a 4-byte size and a 4-byte type. "vttc" boxes are opened and
 * their child boxes walked; any other box is skipped. Inside a cue box, an "sttg" child gives the
 * cue settings and a "payl" child gives the text, and WebvttCueParser parses both. Each call
 * resets the single buffer field with its own data, so one instance is not suited to overlapping
 * decode calls.
 */
package lib.common.shared.support.core.internal;

import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

/**
 * A {@link SubtitleDecoder} for Webvtt embedded in a Mp4 container file.
 */
public final class SubtitleMp4Decoder extends SubtitleDecoder {

    /**
     * Reused across calls; each decode resets it to the new sample.
     */
    public final ParsableByteArray buffer = new ParsableByteArray();

    @Override
    public final Subtitle decode(int i, byte[] data, boolean reset)
            throws SubtitleDecoderException {
        final ParsableByteArray sampleData = this.buffer;
        sampleData.setData(i, data);
        ArrayList<Cue> resultingCueInfos = new ArrayList<>();
        while (sampleData.bytesLeft() > 0) {
            // A header takes 8 bytes, so fewer bytes left over mean the sample was cut short.
            if (sampleData.bytesLeft() < 8) {
                throw new SubtitleDecoderException("Incomplete Mp4Webvtt Top Level box header found.");
            }
            int boxSize = sampleData.readInt();
            int boxType = sampleData.readInt();
            // The size counts its own 8-byte header, so any value below 8 cannot describe a box.
            if (boxSize < 8) {
                throw new SubtitleDecoderException("Invalid Mp4Webvtt Top Level box size found.");
            }
            if (boxType == 1987343459) { // "vttc"
                Cue.Builder cue = null;
                CharSequence cueText = null;
                // From here boxSize counts the bytes of child boxes still unread. For example, a
                // 40-byte vttc leaves 32 bytes, and an sttg child of 20 bytes uses an 8-byte
                // header plus a 12-byte payload, leaving 12.
                boxSize -= 8;
                while (boxSize > 0) {
                    if (boxSize < 8 || sampleData.bytesLeft() < 8) {
                        throw new SubtitleDecoderException("Incomplete vtt cue box header found.");
                    }
                    int cueChildBoxSize = sampleData.readInt();
                    int cueChildBoxType = sampleData.readInt();
                    boxSize -= 8;
                    int payloadLength = cueChildBoxSize - 8;
                    // The child payload must fit in what is left of the sample. Each child header
                    // must also fit in what is left of the parent box, which the check above
                    // enforces.
                    if (cueChildBoxSize < 8 || payloadLength > sampleData.bytesLeft()) {
                        throw new SubtitleDecoderException("Invalid vtt cue box size found.");
                    }
                    int sdkInt = DeviceUtil.SDK_INT;
                    // The payload is decoded as UTF-8 straight from the backing array at the
                    // current position, and only then is the position moved past it.
                    String boxPayload = new String(sampleData.data, sampleData.position, payloadLength, Charsets.UTF_8);
                    sampleData.skipBytes(payloadLength);
                    boxSize -= payloadLength;
                    // If a cue box repeats a child type, the later child replaces the earlier one.
                    if (cueChildBoxType == 1937011815) { // "sttg"
                        WebvttCueParser.CueInfoBuilder cueBuilder = new WebvttCueParser.CueInfoBuilder();
                        WebvttCueParser.parseCueSettingsList(boxPayload, cueBuilder);
                        cue = cueBuilder.toCueBuilder();
                    } else if (cueChildBoxType == 1885436268) { // "payl"
                        cueText = WebvttCueParser.parseCueText(null, boxPayload.trim(), Collections.emptyList());
                    }
                }
                // A cue box without a payl child still yields a cue, with empty text.
                if (cueText == null) {
                    cueText = "";
                }
                Cue finalCue;
                if (cue != null) {
                    cue.text = cueText;
                    finalCue = cue.build();
                } else {
                    // Without an sttg child, the cue gets default settings from a fresh
                    // CueInfoBuilder.
                    Pattern cuePattern = WebvttCueParser.CUE_PATTERN;
                    WebvttCueParser.CueInfoBuilder cueInfoBuilder = new WebvttCueParser.CueInfoBuilder();
                    cueInfoBuilder.text = cueText;
                    finalCue = cueInfoBuilder.toCueBuilder().build();
                }
                resultingCueInfos.add(finalCue);
            } else {
                // The header has already been read, so only the body is skipped: a 16-byte box
                // skips 8 bytes.
                sampleData.skipBytes(boxSize - 8);
            }
        }
        CueListSubtitle subtitle = new CueListSubtitle();
        // A sample with no vttc boxes yields an empty, unmodifiable cue list.
        subtitle.cues = Collections.unmodifiableList(resultingCueInfos);
        return subtitle;
    }
}
