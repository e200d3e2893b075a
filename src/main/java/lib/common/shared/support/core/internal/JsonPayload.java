/*
 * A JSONObject subtype that adds no fields or methods.
 */
package lib.common.shared.support.core.internal;

import org.json.JSONObject;

public final class JsonPayload extends JSONObject {
}
