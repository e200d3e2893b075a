/*
 * Checks that a JSONArray of feedback actions is present and non-empty before a notification is
 * shown; key() returns the verdict.
 */
package lib.common.shared.support.core.internal;

import org.json.JSONArray;

public final class FeedbackTextValidator extends ValueChecker<JSONArray> {
    public final JSONArray feedbackActions;
    public final String missingMessage = "Feedback Text or Actions is missing or empty";

    public FeedbackTextValidator(JSONArray payload) {
        feedbackActions = payload;
    }

    @Override
    public boolean key() {
        // Validate that feedback actions are present
        boolean isInvalid = feedbackActions == null || feedbackActions.length() == 0;

        // Null and an empty array are both invalid; a new JSONArray() has length 0, so key()
        // returns false after handing missingMessage plus a suffix to a.b.
        if (isInvalid) {
            com.clevertap.android.pushtemplates.a.b(missingMessage + ". Not showing notification");
        }

        return !isInvalid;
    }
}
