package lib.common.shared.support.core.internal;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.kfc.qatar.R;
import com.torlevex.api.model.base.FailureResponse;

/**
 * Base of the app's screens: the loader dialog (shared with the hosting BaseActivity2), short
 * messages, and the default handling of a failed request.
 */
public class BaseFragment2 extends Fragment {

    /** The loader of a fragment whose activity is not a BaseActivity2. */
    public Dialog progressDialog;

    public void showProgressDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity2) {
            ((BaseActivity2) activity).showProgressDialog();
        } else if (activity != null && !activity.isFinishing()) {
            if (progressDialog == null) {
                progressDialog = LoaderDialogs.buildLoaderDialogForContext(activity);
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    public void hideProgressDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity2) {
            ((BaseActivity2) activity).hideProgressDialog();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showMessage(String message) {
        if (getContext() != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(String message) {
        showMessage(message);
    }

    /** An error from the server or the device; an empty one reads "something went wrong". */
    public void showErrorMessage(String message) {
        if (getContext() != null) {
            showMessage(TextUtils.isEmpty(message) ? getString(R.string.txt_something_went_wrong) : message);
        }
    }

    /** A failed request: no connection gets its own message, anything else the server's. */
    public void handleFailure(FailureResponse failureResponse) {
        hideProgressDialog();
        if (getContext() == null) {
            return;
        }
        if (failureResponse != null && failureResponse.getStatus() == FailureResponse.Status.NO_INTERNET) {
            showErrorMessage(getString(R.string.txt_no_internet));
        } else {
            showErrorMessage(failureResponse == null ? null : failureResponse.getMessage());
        }
    }

    public void hideKeyboard() {
        if (getActivity() != null) {
            ViewUtils.hideKeyboard(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
