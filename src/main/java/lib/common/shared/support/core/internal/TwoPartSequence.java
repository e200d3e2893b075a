/*
 * ASN.1 value made of an identifier optionally followed by one parameter element, read from and
 * written as a sequence. fromObject accepts an existing instance or anything
 * Asn1Sequence.getInstance can parse. toASN1Object writes the identifier first and adds the
 * parameters only when they are present, so both the one-element and the two-element shapes
 * round-trip.
 */
package lib.common.shared.support.core.internal;

public final class TwoPartSequence extends Asn1Element {
    public Asn1Identifier identifier;
    /**
     * Null marks an absent second element, and then nothing is encoded after the identifier.
     */
    public Asn1Encodable parameters;

    public static TwoPartSequence fromObject(Object obj) {
        // Returned as it is, not copied.
        if (obj instanceof TwoPartSequence) {
            return (TwoPartSequence) obj;
        }
        if (obj != null) {
            Asn1Sequence sequence = Asn1Sequence.getInstance(obj);
            TwoPartSequence twoPartSequence = new TwoPartSequence();
            // Rejects zero elements or more than two, e.g. a three-element sequence throws with
            // size 3.
            if (sequence.size() < 1 || sequence.size() > 2) {
                throw new IllegalArgumentException("Bad sequence size: " + sequence.size());
            }
            twoPartSequence.identifier = Asn1Identifier.getInstance(sequence.getObjectAt(0));
            if (sequence.size() == 2) {
                twoPartSequence.parameters = sequence.getObjectAt(1);
            } else {
                twoPartSequence.parameters = null;
            }
            return twoPartSequence;
        }
        // Null in gives null out, not an exception.
        return null;
    }

    @Override
    public final Asn1Primitive toASN1Object() {
        Asn1ElementVector vector = new Asn1ElementVector(2);
        vector.add(this.identifier);
        Asn1Encodable parameters = this.parameters;
        if (parameters != null) {
            vector.add(parameters);
        }
        return new DerSequence(vector);
    }

    public TwoPartSequence(Asn1Identifier identifier) {
        this.identifier = identifier;
    }

    public TwoPartSequence(Asn1Identifier identifier, Asn1Encodable parameters) {
        this.identifier = identifier;
        this.parameters = parameters;
    }

    public TwoPartSequence() {
    }
}
