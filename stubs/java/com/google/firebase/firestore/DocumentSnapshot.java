// Stand-in for com.google.firebase.firestore.DocumentSnapshot (firebase-firestore is not served):
// the fields of one document as read from the local server (see FirebaseFirestore), or none when
// the document does not exist.
// Only what the app calls: exists(), getData(), getString(String), getLong(String).
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> fields;

    DocumentSnapshot(Map<String, Object> fields) {
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    /** A copy of the fields, or null when the document does not exist. */
    public Map<String, Object> getData() {
        return fields == null ? null : new LinkedHashMap<>(fields);
    }

    /** The field's text, or null when the document or the field is missing. */
    public String getString(String field) {
        return (String) get(field);
    }

    /** The field's whole number, or null when the document or the field is missing. */
    public Long getLong(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.longValue();
    }

    private Object get(String field) {
        return fields == null ? null : fields.get(field);
    }
}
