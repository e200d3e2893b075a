package lib.common.shared.support.core.internal;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs shown as fragments (such as the map's order-mode chooser), so screens
 * can find and dismiss them by this type.
 */
public class BaseDialogFragment extends DialogFragment {
}
