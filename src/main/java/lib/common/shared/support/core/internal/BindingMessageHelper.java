package lib.common.shared.support.core.internal;

/**
 * Message helper of the generated data-binding mappers: appends the offending tag to the message.
 */
public class BindingMessageHelper {

    /** Returns message followed by the tag, e.g. "The tag for x is invalid. Received: layout/y_0". */
    public static String concat(Object tag, String message) {
        return message + tag;
    }
}
