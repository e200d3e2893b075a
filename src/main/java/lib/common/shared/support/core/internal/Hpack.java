/*
 * Implements HTTP/2 header compression with a shared static table of common header name and value
 * pairs, a reader and a writer. The reader decodes prefix-coded integers and raw or Huffman-coded
 * strings from a buffered input while maintaining a dynamic table. The writer encodes integers and
 * raw strings and keeps its own dynamic table. Both dynamic tables fill their arrays from the end
 * toward the start, so the newest entry sits just after nextDynamicIndex and eviction removes
 * entries from the array's tail.
 */
package lib.common.shared.support.core.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.ByteString;

/** Header Compression for HTTP/2. */
public final class Hpack {

  public static final ByteString NAME = ByteString.encodeUtf8(":");

  /**
   * Position in this array is the lookup index used by getName; repeated names such as the method,
   * path, scheme and status entries sit next to each other with different values.
   */
  public static final HeaderEntry[] STATIC_TABLE =
      new HeaderEntry[] {
        new HeaderEntry(HeaderEntry.EMPTY_NAME, ""),
        new HeaderEntry(HeaderEntry.PSEUDO_METHOD, "GET"),
        new HeaderEntry(HeaderEntry.PSEUDO_METHOD, "POST"),
        new HeaderEntry(HeaderEntry.PSEUDO_PATH, "/"),
        new HeaderEntry(HeaderEntry.PSEUDO_PATH, "/index.html"),
        new HeaderEntry(HeaderEntry.PSEUDO_SCHEME, "http"),
        new HeaderEntry(HeaderEntry.PSEUDO_SCHEME, "https"),
        new HeaderEntry(HeaderEntry.PSEUDO_STATUS, "200"),
        new HeaderEntry(HeaderEntry.PSEUDO_STATUS, "204"),
        new HeaderEntry(HeaderEntry.PSEUDO_STATUS, "206"),
        new HeaderEntry(HeaderEntry.PSEUDO_STATUS, "304"),
        new HeaderEntry(HeaderEntry.PSEUDO_STATUS, "400"),
        new HeaderEntry(HeaderEntry.PSEUDO_STATUS, "404"),
        new HeaderEntry(HeaderEntry.PSEUDO_STATUS, "500"),
        new HeaderEntry("accept-charset", ""),
        new HeaderEntry("accept-encoding", "gzip, deflate"),
        new HeaderEntry("accept-language", ""),
        new HeaderEntry("accept-ranges", ""),
        new HeaderEntry("accept", ""),
        new HeaderEntry("access-control-allow-origin", ""),
        new HeaderEntry("age", ""),
        new HeaderEntry("allow", ""),
        new HeaderEntry("authorization", ""),
        new HeaderEntry("cache-control", ""),
        new HeaderEntry("content-disposition", ""),
        new HeaderEntry("content-encoding", ""),
        new HeaderEntry("content-language", ""),
        new HeaderEntry("content-length", ""),
        new HeaderEntry("content-location", ""),
        new HeaderEntry("content-range", ""),
        new HeaderEntry("content-type", ""),
        new HeaderEntry("cookie", ""),
        new HeaderEntry("date", ""),
        new HeaderEntry("etag", ""),
        new HeaderEntry("expect", ""),
        new HeaderEntry("expires", ""),
        new HeaderEntry("from", ""),
        new HeaderEntry("host", ""),
        new HeaderEntry("if-match", ""),
        new HeaderEntry("if-modified-since", ""),
        new HeaderEntry("if-none-match", ""),
        new HeaderEntry("if-range", ""),
        new HeaderEntry("if-unmodified-since", ""),
        new HeaderEntry("last-modified", ""),
        new HeaderEntry("link", ""),
        new HeaderEntry("location", ""),
        new HeaderEntry("max-forwards", ""),
        new HeaderEntry("proxy-authenticate", ""),
        new HeaderEntry("proxy-authorization", ""),
        new HeaderEntry("range", ""),
        new HeaderEntry("referer", ""),
        new HeaderEntry("refresh", ""),
        new HeaderEntry("retry-after", ""),
        new HeaderEntry("server", ""),
        new HeaderEntry("set-cookie", ""),
        new HeaderEntry("strict-transport-security", ""),
        new HeaderEntry("transfer-encoding", ""),
        new HeaderEntry("user-agent", ""),
        new HeaderEntry("vary", ""),
        new HeaderEntry("via", ""),
        new HeaderEntry("www-authenticate", "")
      };

  /**
   * Declared after STATIC_TABLE because static fields initialize in textual order; if it were
   * moved above, nameToFirstIndex would read a null table.
   */
  public static final Map<ByteString, Integer> NAME_TO_INDEX = nameToFirstIndex();

  /** Maps each header name to the index of its first entry in the static table. */
  private static Map<ByteString, Integer> nameToFirstIndex() {
    Map<ByteString, Integer> result = new LinkedHashMap<>(STATIC_TABLE.length);
    for (int i = 0; i < STATIC_TABLE.length; i++) {
      // Only the first occurrence is kept, so a repeated name maps to its lowest index: the method
      // name maps to the GET entry at 1 rather than POST at 2.
      if (!result.containsKey(STATIC_TABLE[i].name)) {
        result.put(STATIC_TABLE[i].name, i);
      }
    }
    return Collections.unmodifiableMap(result);
  }

  public static final class HpackReader {

    public final ArrayList headerList = new ArrayList();
    public final ByteInput source;

    public HeaderEntry[] dynamicTable;

    /**
     * Slot where the next insertion goes; live entries occupy nextDynamicIndex + 1 through the
     * array's last slot.
     */
    public int nextDynamicIndex;

    public int dynamicTableCount;

    public int dynamicTableByteCount;
    public int headerTableSizeSetting;

    /**
     * Byte limit the dynamic table evicts against; an entry larger than this clears the table.
     */
    public int maxHeaderTableByteCount;

    public HpackReader(FrameParser.HeaderBlockInput source) {
      this.dynamicTable = new HeaderEntry[8];
      // Array is populated back to start.
      this.nextDynamicIndex = dynamicTable.length - 1;
      this.dynamicTableCount = 0;
      this.dynamicTableByteCount = 0;
      this.headerTableSizeSetting = 4096;
      this.maxHeaderTableByteCount = 4096;
      this.source = IoStreams.buffer(source);
    }

    /**
     * Decodes a prefix-coded integer whose low bits live in firstByte. A prefix below the mask is
     * the whole value; otherwise each continuation byte adds seven bits, least significant group
     * first. With mask 0x1f, a full prefix of 31 followed by 0x9a and 0x0a gives 31 + 26 + (10 <<
     * 7) = 1337.
     */
    public int readInt(int firstByte, int prefixMask) throws IOException {
      int prefix = firstByte & prefixMask;
      if (prefix < prefixMask) {
        return prefix; // This was a single byte value.
      }

      // This is a multibyte value. Read 7 bits at a time.
      int result = prefixMask;
      int shift = 0;
      while (true) {
        int b = source.readByte() & 0xff;

        if ((b & 0x80) != 0) {
          result += (b & 0x7f) << shift;
          shift += 7;
        } else {
          result += b << shift; // Last byte.
          break;
        }
      }
      return result;
    }

    /** Returns the name at {@code index}, looking in the static table first, then the dynamic one. */
    public ByteString getName(int index) throws IOException {
      if (index >= 0 && index <= STATIC_TABLE.length - 1) {
        return STATIC_TABLE[index].name;
      } else {
        // Indexes past the static table count into the dynamic table from its newest entry: an
        // index equal to STATIC_TABLE.length maps to nextDynamicIndex + 1, and the next index maps
        // to the entry inserted before that one.
        int dynamicTableIndex = nextDynamicIndex + 1 + (index - STATIC_TABLE.length);
        if (dynamicTableIndex >= 0 && dynamicTableIndex < dynamicTable.length) {
          return dynamicTable[dynamicTableIndex].name;
        }
        throw new IOException("Header index too large " + (index + 1));
      }
    }

    public void insertIntoDynamicTable(HeaderEntry entry) {
      headerList.add(entry);

      int delta = entry.size;
      // An oversized entry resets the count, byte total and insertion point along with the slots,
      // leaving an empty table that keeps its current array length.
      if (delta > maxHeaderTableByteCount) {
        // Empty the table and don't add the current entry
        Arrays.fill(dynamicTable, null);
        nextDynamicIndex = dynamicTable.length - 1;
        dynamicTableCount = 0;
        dynamicTableByteCount = 0;
        return;
      }

      // Compute how much space the table needs to free before starting to evict.
      int bytesToEvict = (dynamicTableByteCount + delta) - maxHeaderTableByteCount;
      evictToRecoverBytes(bytesToEvict);

      // Assign the entry to the next available dynamic index, and add it to the table.
      if (dynamicTableCount + 1 > dynamicTable.length) {
        HeaderEntry[] doubled = new HeaderEntry[dynamicTable.length * 2];
        System.arraycopy(dynamicTable, 0, doubled, dynamicTable.length, dynamicTable.length);
        nextDynamicIndex = dynamicTable.length - 1;
        dynamicTable = doubled;
      }
      int index = nextDynamicIndex--;
      dynamicTable[index] = entry;
      dynamicTableCount++;
      dynamicTableByteCount += delta;
    }

    /**
     * Evict entries as necessary to recover {@code bytesToRecover} bytes. Returns the number of
     * evicted entries.
     */
    public int evictToRecoverBytes(int bytesToRecover) {
      // Walks from the oldest entry at the array's end toward newer ones until enough bytes are
      // freed. With a 4096 limit, stored sizes 2000 (oldest) and 1500 and a new 1000-byte entry,
      // 404 bytes must go, so only the 2000 entry is evicted.
      int entriesToEvict = 0;
      if (bytesToRecover > 0) {
        // Evict entries from the bottom of the table until we've recovered sufficient bytes.
        for (int j = dynamicTable.length - 1;
            j >= nextDynamicIndex && bytesToRecover > 0;
            j--) {
          bytesToRecover -= dynamicTable[j].size;
          dynamicTableByteCount -= dynamicTable[j].size;
          dynamicTableCount--;
          entriesToEvict++;
        }
        // Shifts the surviving newer entries toward the end by the number evicted, keeping the
        // live range contiguous up to the last slot.
        System.arraycopy(
            dynamicTable,
            nextDynamicIndex + 1,
            dynamicTable,
            nextDynamicIndex + 1 + entriesToEvict,
            dynamicTableCount);
        nextDynamicIndex += entriesToEvict;
      }
      return entriesToEvict;
    }

    public ByteString readByteString() throws IOException {
      byte firstByte = source.readByte();

      // The high bit of the first byte flags Huffman coding, and its remaining seven bits begin
      // the length.
      boolean huffmanDecode = (firstByte & 0x80) == 0x80; // 1NNNNNNN
      int length = readInt(firstByte & 0xff, 0x7f);

      if (huffmanDecode) {
        HuffmanTable huffman = HuffmanTable.INSTANCE;
        long byteCount = length;
        source.require(byteCount);
        byte[] encoded = source.buffer.readByteArray(byteCount);
        ByteArrayOutputStream decoded = new ByteArrayOutputStream();
        HuffmanTable.Node root = huffman.root;
        HuffmanTable.Node node = root;
        int current = 0;
        int bitCount = 0;
        // The next eight bits serve as the index into the current node's children. A leaf consumes
        // only its terminalBits, leaving the rest of the window for the next symbol, while an
        // inner node consumes all eight and is descended into.
        for (int i = 0; i < encoded.length; i++) {
          current = (current << 8) | (encoded[i] & 0xff);
          bitCount += 8;
          while (bitCount >= 8) {
            node = node.children[(current >>> (bitCount - 8)) & 0xff];
            if (node.children == null) {
              // Leaf reached: emit its symbol and restart from the root.
              decoded.write(node.symbol);
              bitCount -= node.terminalBits;
              node = root;
              continue;
            }
            bitCount -= 8;
          }
        }
        // Decode the remaining bits that don't fill a whole byte.
        while (bitCount > 0) {
          HuffmanTable.Node next = node.children[(current << (8 - bitCount)) & 0xff];
          if (next.children != null) {
            break;
          }
          int terminalBits = next.terminalBits;
          if (terminalBits > bitCount) {
            break;
          }
          decoded.write(next.symbol);
          bitCount -= terminalBits;
          node = root;
        }
        return ByteString.of(decoded.toByteArray());
      } else {
        // Without the Huffman flag, the length bytes are returned as they are.
        return source.readByteString(length);
      }
    }
  }

  /**
   * Encodes integers and raw strings, keeping a dynamic table with a fixed 4096-byte limit and the
   * same insertion and eviction scheme as the reader.
   */
  public static final class HpackWriter {
    public final jz sink;
    public HeaderEntry[] dynamicTable;
    public int headerCount;
    public int dynamicTableByteCount;
    public int nextDynamicIndex;

    public HpackWriter(jz sink) {
      this.dynamicTable = new HeaderEntry[8];
      // Array is populated back to start.
      this.nextDynamicIndex = dynamicTable.length - 1;
      this.headerCount = 0;
      this.dynamicTableByteCount = 0;
      this.sink = sink;
    }

    /**
     * bits carries the representation flags placed above the prefix in the first value. For 1337
     * with mask 0x1f, 1337 is not below 31, so the first value is bits | 31, and the remainder
     * 1306 yields 0x80 | 26 and then 10, the inverse of readInt.
     */
    public void writeInt(int value, int prefixMask, int bits) throws IOException {
      // Write the raw value for a single byte value.
      if (value < prefixMask) {
        sink.i0(bits | value);
        return;
      }

      // Write the mask to start a multibyte value.
      sink.i0(bits | prefixMask);
      value -= prefixMask;

      // Write 7 bits at a time 'til we're done.
      for (; value >= 0x80; value >>>= 7) {
        sink.i0(0x80 | (value & 0x7f));
      }
      sink.i0(value);
    }

    public void writeByteString(ByteString data) throws IOException {
      // Passing 0 as bits leaves the high bit clear, so this method writes strings raw, never
      // Huffman-coded, after a length with a seven-bit prefix.
      writeInt(data.size(), 0x7f, 0);
      sink.d0(data);
    }

    public void insertEntry(HeaderEntry entry) {
      int delta = entry.size;

      // The limit is fixed at 4096 here, whereas the reader checks its settable
      // maxHeaderTableByteCount field.
      if (delta > 4096) {
        // Empty the table and don't add the current entry
        Arrays.fill(dynamicTable, null);
        nextDynamicIndex = dynamicTable.length - 1;
        headerCount = 0;
        dynamicTableByteCount = 0;
        return;
      }

      // Evict entries from the bottom of the table until we've recovered sufficient bytes.
      int bytesToEvict = (dynamicTableByteCount + delta) - 4096;
      if (bytesToEvict > 0) {
        int entriesToEvict = 0;
        for (int j = dynamicTable.length - 1;
            j >= nextDynamicIndex && bytesToEvict > 0;
            j--) {
          bytesToEvict -= dynamicTable[j].size;
          dynamicTableByteCount -= dynamicTable[j].size;
          headerCount--;
          entriesToEvict++;
        }
        System.arraycopy(
            dynamicTable,
            nextDynamicIndex + 1,
            dynamicTable,
            nextDynamicIndex + 1 + entriesToEvict,
            headerCount);
        nextDynamicIndex += entriesToEvict;
      }

      // Assign the entry to the next available dynamic index, and add it to the table.
      if (headerCount + 1 > dynamicTable.length) {
        HeaderEntry[] doubled = new HeaderEntry[dynamicTable.length * 2];
        System.arraycopy(dynamicTable, 0, doubled, dynamicTable.length, dynamicTable.length);
        nextDynamicIndex = dynamicTable.length - 1;
        this.dynamicTable = doubled;
      }
      int index = nextDynamicIndex--;
      dynamicTable[index] = entry;
      headerCount++;
      dynamicTableByteCount += delta;
    }
  }

  /**
   * Scans the name byte by byte and rejects only ASCII A to Z; bytes above 0x7f are negative as
   * Java bytes and pass.
   */
  public static void checkLowercase(ByteString name) throws IOException {
    int i = 0;
    for (int length = name.size();
        i < length;
        i++) {
      byte c = name.getByte(i);
      // Error if uppercase header is making it to this layer.
      if (c >= 'A' && c <= 'Z') {
        throw new IOException(
            "PROTOCOL_ERROR response malformed: mixed case name: " + name.utf8());
      }
    }
  }
}
