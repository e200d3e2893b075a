package lib.common.shared.support.core.internal

internal val HEX_DIGITS: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/**
 * newlineByteCount is the position of the '\n'. A preceding '\r' is dropped too: for "ab\r\n" with
 * newlineByteCount 3, it reads "ab" and skips 2 bytes.
 */
fun Buffer.readUtf8Line(
    newlineByteCount: Long
): String {
    // The > 0 check stops a read at position -1 when the line is empty and starts with '\n'.
    return if (newlineByteCount > 0 && getByte(newlineByteCount - 1) == '\r'.code.toByte()) {
        // Read everything until '\r\n', then skip the '\r\n'.
        val result = readString(newlineByteCount - 1L, Charsets.UTF_8)
        skip(2L) // Skip '\r\n'.
        result
    } else {
        // Read everything until '\n', then skip the '\n'.
        val result = readString(newlineByteCount, Charsets.UTF_8)
        skip(1L) // Skip '\n'.
        result
    }
}


/**
 * Returns the index of the matching option, or -1 if none matches. It returns -2 only when
 * selectTruncated is set and the buffer ends before a decision. Each trie node starts with a pair:
 * a prefix count and the option that ends there, or -1.
 */
internal fun Buffer.select(
    options: Options,
    selectTruncated: Boolean
): Int {
    // An empty buffer cannot match anything.
    val firstSegment = head ?: return if (selectTruncated) -2 else -1

    var segment: BufferSegment? = firstSegment
    var segmentOffset = firstSegment.pos
    var limit = firstSegment.limit
    var data = firstSegment.data
    var scanOrSelect = 0
    var selectChoiceWhenSelected = -1
    navigateTrie@ while (true) {
        val trie = options.trie
        val scanOrSelectOffset = scanOrSelect + 1
        val possiblePrefix = trie[scanOrSelect]
        scanOrSelect += 2
        val nextStep = trie[scanOrSelectOffset]
        if (nextStep != -1) {
            selectChoiceWhenSelected = nextStep
        }

        if (segment == null) break

        var nextSelect = 0
        var nextOffset = 0
        // A negative count means a run of that many bytes that must all match. A non-negative
        // count is the number of alternative bytes, followed by the same number of next-step
        // entries.
        if (possiblePrefix < 0) {
            // Scan through a byte trie.
            val trieLimit = possiblePrefix * -1 + scanOrSelect
            while (true) {
                nextOffset = segmentOffset + 1
                val segmentByte = data[segmentOffset].toInt() and 0xff
                val nextTriePos = scanOrSelect + 1
                if (segmentByte != trie[scanOrSelect]) {
                    return selectChoiceWhenSelected // Fail 'cause we found a mismatching prefix.
                }
                val scanComplete = nextTriePos == trieLimit
                // We need to look for the next byte for this selection. Get one if we don't have one.
                if (nextOffset == limit) {
                    // Segments form a ring, so reaching firstSegment again means every byte has
                    // been read.
                    segment = segment!!.next!!
                    nextOffset = segment.pos
                    limit = segment.limit
                    data = segment.data
                    if (segment === firstSegment) {
                        if (!scanComplete) break@navigateTrie // We were exhausted in the middle of a scan.
                        segment = null // We were exhausted at the end of a scan.
                    }
                }

                if (scanComplete) {
                    nextSelect = trie[nextTriePos]
                    break
                }
                segmentOffset = nextOffset
                scanOrSelect = nextTriePos
            }
        } else {
            // Pick an option compatible with the next byte from this buffer.
            nextOffset = segmentOffset + 1
            val next = data[segmentOffset].toInt() and 0xff
            val currentEndFix = scanOrSelect + possiblePrefix
            while (true) {
                if (scanOrSelect == currentEndFix) return selectChoiceWhenSelected

                if (next == trie[scanOrSelect]) {
                    nextSelect = trie[scanOrSelect + possiblePrefix]

                    // We need to look for the next byte for this selection. Get one if we don't have one.
                    if (nextOffset == limit) {
                        segment = segment!!.next!!
                        nextOffset = segment.pos
                        limit = segment.limit
                        data = segment.data
                        if (segment === firstSegment) {
                            segment = null // No more byte strings with this prefix.
                        }
                    }

                    break
                }

                scanOrSelect++
            }
        }

        // A non-negative value is a final option index. A negative value is the trie position of
        // the next node.
        if (nextSelect >= 0) return nextSelect
        scanOrSelect = -nextSelect
        segmentOffset = nextOffset
    }
    // The buffer ran out before the trie did.
    return if (selectTruncated) -2 else selectChoiceWhenSelected
}
/**
 * Comparison starts at index 1, so the caller must already have matched byte 0. The segments must
 * hold bytesLimit - 1 more bytes, or next!! throws.
 */
internal fun rangeEquals(
    segment: BufferSegment,
    segmentPos: Int,
    bytes: ByteArray,
    bytesLimit: Int
): Boolean {
    var segment = segment
    var segmentPos = segmentPos
    var segmentLimit = segment.limit
    var data = segment.data

    var i = 1
    while (i < bytesLimit) {
        if (segmentPos == segmentLimit) {
            segment = segment.next!!
            data = segment.data
            segmentPos = segment.pos
            segmentLimit = segment.limit
        }
        if (data[segmentPos] != bytes[i]) return false
        segmentPos++
        i++
    }

    return true
}
