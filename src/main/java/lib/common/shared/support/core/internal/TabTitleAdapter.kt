/*
 * One class serves three unrelated callbacks, and each casts the single target to a different
 * type, so an instance only works in the role that matches what it was built with. As a tab
 * strategy the target is a list of categories. As a credential-request listener it is the
 * onboarding activity. As a success listener it is a one-argument function that receives the
 * result.
 */
package lib.common.shared.support.core.internal

import android.content.IntentSender
import com.sydevan.me.amrLogin.AmrOnBoardingActivity
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.torlevex.api.model.menu.CategoryModel

class TabTitleAdapter(
    @JvmField val target: Any?
) : OnCompleteListener<CredentialRequestResponse>, OnSuccessListener<Any?>, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        val list = target as List<*>
        // Positions past the end of the list leave the tab without text instead of throwing.
        if (i < list.size) {
            tab.setText((list[i] as CategoryModel).name)
        }
    }

    override fun onComplete(task: Task<CredentialRequestResponse>) {
        val activity = target as AmrOnBoardingActivity
        if (task.isSuccessful) {
            // The progress dialog is skipped for a finishing activity, but the credential is still
            // handed over.
            if (!activity.isFinishing) {
                activity.showProgressDialog()
            }
            activity.handleCredential(task.result.credential)
        } else if (task.exception is ResolvableApiException) {
            val exception = task.exception as ResolvableApiException
            // Only RESOLUTION_REQUIRED starts a resolution; all other failures are ignored. The
            // outcome returns to the activity with request code 1002.
            if (exception.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    exception.startResolutionForResult(activity, 1002)
                } catch (e: IntentSender.SendIntentException) {
                    // The resolution could not be started; nothing else to do.
                }
            }
        }
    }

    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = target as (Any?) -> Unit
        callback.invoke(result)
    }
}
