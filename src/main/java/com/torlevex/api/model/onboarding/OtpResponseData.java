package com.torlevex.api.model.onboarding;


/**
 * Answer of the send-OTP call: the id of the OTP to verify and where it went.
 */
public class OtpResponseData {
    private String otpid;
    private String phnNo;
    private String cCode;
    private String email;

    public String getOtpid() {
        return otpid;
    }

    public void setOtpid(String otpid) {
        this.otpid = otpid;
    }

    public String getPhnNo() {
        return phnNo;
    }

    public void setPhnNo(String phnNo) {
        this.phnNo = phnNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getcCode() {
       return cCode;
    }
}
