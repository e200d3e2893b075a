/*
 * Encodes a tagged field around another encodable value, optionally preceded by a length. writeTo
 * and computeSize apply the same prefix and tag rules, so the computed size matches the bytes
 * written.
 */
package lib.common.shared.support.core.internal;

import java.io.IOException;

/**
 * Tagged value whose content is written with an optional length prefix.
 */
public final class PrefixedMessageField extends TaggedValue {

    public PrefixedMessageField(int h, int n, int m, Encodable st) {
        super(h, n, m, st);
    }

    public PrefixedMessageField(boolean repeat, int n, Encodable st) {
        super(repeat, n, st);
    }

    @Override
    public final void writeTo(EncodingOutput out,
                              boolean includeTags)
            throws IOException {
        EncodedValue content = value.toEncodedValue().asWriter();
        boolean includePrefix = isPrefixed();

        int key = tagFlags;
        // With a prefix, or with content that reports a size dependency, bit 5 (value 32) is ORed
        // into the tag flags; otherwise the flags go out unchanged.
        if (includeTags) {
            if (!(includePrefix))
                if (!content.hasSizeDependency())
                    out.writeTag(key, tagNumber);
                else
                    out.writeTag((key | (1 << 5)), tagNumber);
            else
                out.writeTag(key | (1 << 5), tagNumber);
        }

        if (includePrefix)
            out.writeLength(content.computeSize(true));

        // includePrefix doubles as the content's includeTags, so inner tags are written only for
        // prefixed fields.
        content.writeTo(out.subStream(), includePrefix);
    }

    @Override
    public final boolean hasSizeDependency() {
        return isPrefixed() || value.toEncodedValue().asWriter().hasSizeDependency();
    }

    @Override
    public final int computeSize(boolean includeTags)
            throws IOException {
        EncodedValue contentWriter = value.toEncodedValue().asWriter();
        boolean includePrefix = isPrefixed();

        int size = contentWriter.computeSize(includePrefix);
        // The prefix covers the content size, which already counts inner tags when prefixed:
        // content of 10 bytes gives 10 plus lengthOfLength(10).
        if (includePrefix)
            size += EncodingOutput.lengthOfLength(size); // size prefix

        // The tag size depends only on tagNumber; the flags do not change it.
        if (includeTags)
            size += EncodingOutput.lengthOfTag(tagNumber);
        return size;
    }

    @Override
    public final EncodedValue asWriter() {
        return this;
    }

    @Override
    public final EncodedValue asReader() {
        return this;
    }

    @Override
    public final ConstructedValue wrap(EncodedValue obj) {
        ValueSequence obb = new ValueSequence(obj);
        // wrap does not reuse this field: it returns a new ValueSequence around obj with
        // contentLength set to -1.
        obb.contentLength = -1;
        return obb;

    }
}
