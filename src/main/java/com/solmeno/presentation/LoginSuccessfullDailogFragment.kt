/*
 * A dialog built entirely from its argument Bundle, which getInstance fills. If it is created any
 * other way, requireArguments throws. Each text view hides itself when its text is empty. The
 * user-type string picks the confetti and is also sent as the analytics value.
 */
package com.solmeno.presentation

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.solmeno.common.events.FirebaseAnalyticsEvents
import com.solmeno.common.events.FirebaseSolmeNoConstants
import com.solmeno.databinding.DialogAmrLoginBinding

/**
 * Shown once after the first sign-in through the single sign-on service: a welcome with the
 * config's title and message for a new account (the celebration marks are shown for it), a plain
 * confirmation for an existing one. The user type ("New user " or "existing user ") labels the
 * analytics event.
 */
class LoginSuccessfullDailogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogAmrLoginBinding.inflate(inflater, container, false)
        // A transparent window background, so only the layout's own shape shows and not the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val args = requireArguments()
        // A null title becomes an empty string, which the visibility rule below then hides.
        val title = args.getString(TITLE).orEmpty()
        val message = args.getString(MESSAGE).orEmpty()
        val userType = args.getString(USER_TYPE).orEmpty()
        // An exact match with the constant. Any other value, including an empty string, gets the
        // existing-user look.
        val isNewUser = userType == FirebaseSolmeNoConstants.EventValue.NewUser
        binding.tvTitle.text = title
        binding.tvTitle.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        binding.tvMsg.text = message
        binding.tvMsg.visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
        // The user block is always hidden in this dialog.
        binding.conUser.visibility = View.GONE
        binding.ivConfettiLeft.visibility = if (isNewUser) View.VISIBLE else View.GONE
        binding.ivConfettiRight.visibility = if (isNewUser) View.VISIBLE else View.GONE
        // getBoolean defaults to false, so the status icon is hidden when the flag is missing.
        binding.ivLoginStatus.visibility = if (args.getBoolean(IS_AMR_MEMBER)) View.VISIBLE else View.GONE
        // dismissAllowingStateLoss keeps a tap that comes after the state is saved from throwing.
        binding.btnClick.setOnClickListener { dismissAllowingStateLoss() }
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
        // Fired from onCreateView, so it fires again each time the view is recreated, for example
        // on rotation.
        FirebaseAnalyticsEvents.fireAmrLoginEvent(
            FirebaseSolmeNoConstants.EventValue.AppHomePage,
            FirebaseSolmeNoConstants.EventValue.View,
            userType,
            null
        )
        return binding.root
    }

    companion object {
        private const val TITLE = "TITLE"
        private const val MESSAGE = "MESSAGE"
        private const val USER_TYPE = "USER_TYPE"
        private const val IS_AMR_MEMBER = "IS_AMR_MEMBER"

        /**
         * Callable from Java as a static method.
         */
        @JvmStatic
        fun getInstance(title: String?, message: String?, userType: String, isAmrMember: Boolean): LoginSuccessfullDailogFragment =
            LoginSuccessfullDailogFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putString(MESSAGE, message)
                    putString(USER_TYPE, userType)
                    putBoolean(IS_AMR_MEMBER, isAmrMember)
                }
            }
    }
}
