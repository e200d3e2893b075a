package lib.common.shared.support.core.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the verification SMS the SMS retriever caught (registered while an OTP screen waits)
 * and posts the text of the message; the OTP screen reads the code from it.
 */
public final class SmsBroadcastReceiver extends BroadcastReceiver {
    public final MutableLiveData<String> message = new MutableLiveData<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            message.setValue(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
        }
    }
}
