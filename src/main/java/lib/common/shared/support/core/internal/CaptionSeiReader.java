package lib.common.shared.support.core.internal;

import android.util.Log;

/**
 * Consumes SEI buffers, outputting contained CEA-608/708 messages to a {@link SampleOutput}.
 */
public final class CaptionSeiReader {

  /**
   * Consumes the unescaped content of a SEI NAL unit, writing contained CEA-608/708 messages to
   * {@code output}.
   *
   * @param timeUs The time at which the SEI NAL unit was received.
   * @param seiBuffer A parsable buffer of SEI an SEI NAL unit.
   * @param outputs The outputs to which CEA-608/708 messages should be written.
   */
  public static void parse(
      long timeUs, ParsableByteArray seiBuffer, SampleOutput[] outputs) {
    while (seiBuffer.bytesLeft() > 1 /* last byte will be rbsp_trailing_bits */) {
      int payloadType = 0;
      int b;
      do {
        if (seiBuffer.bytesLeft() == 0) {
          payloadType = -1;
          break;
        }
        b = seiBuffer.readUnsignedByte();
        payloadType += b;
      } while (b == 0xFF);

      int payloadSize = 0;
      do {
        if (seiBuffer.bytesLeft() == 0) {
          payloadSize = -1;
          break;
        }
        b = seiBuffer.readUnsignedByte();
        payloadSize += b;
      } while (b == 0xFF);

      int nextPayloadPosition = seiBuffer.position + payloadSize;
      if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
        // The payload is malformed such that we're unable to continue interpreting the remainder
        // of the SEI NAL unit.
        Log.w("", "Skipping remainder of malformed SEI NAL unit.");
        nextPayloadPosition = seiBuffer.limit;
      } else if (payloadType == 4 // payload_type == user_data_registered_itu_t_t35
          && payloadSize >= 8) {
        int countryCode = seiBuffer.readUnsignedByte(); // 181 = Country code for USA
        int providerCode = seiBuffer.readUnsignedShort();
        int userIdentifier = providerCode == 49 ? seiBuffer.readInt() : 0;
        int userDataTypeCode = seiBuffer.readUnsignedByte();
        if (providerCode == 47) {
          seiBuffer.skipBytes(1);
        }
        boolean isValid = countryCode == 181
            && (providerCode == 49 || providerCode == 47)
            && userDataTypeCode == 3;
        if (providerCode == 49) {
          isValid &= userIdentifier == 1195456820; // "GA94"
        }
        if (isValid) {
          parsePayload(timeUs, seiBuffer, outputs);
        }
      }

      seiBuffer.setPosition(nextPayloadPosition);
    }
  }

  /** Consumes the content of a SEI NAL unit that represents a CEA-608/708 message. */
  public static void parsePayload(
      long timeUs, ParsableByteArray payloadBuffer, SampleOutput[] outputs) {
    int control = payloadBuffer.readUnsignedByte();
    if ((control & 0x40) == 0) { // process_cc_data_flag == 0: content should not be processed.
      return;
    }
    payloadBuffer.skipBytes(1); // em_data
    int cea608BytePairCount = control & 0x1F;
    // ccData has a multiple of three bytes: a marker byte and two CEA-608 data bytes.
    int ccDataSize = 3 * cea608BytePairCount;
    int position = payloadBuffer.position;
    for (SampleOutput output : outputs) {
      payloadBuffer.setPosition(position);
      output.sampleData(ccDataSize, payloadBuffer);
      output.sampleMetadata(timeUs, 1, ccDataSize, 0, null);
    }
  }
}
