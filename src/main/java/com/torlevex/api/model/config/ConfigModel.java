/*
 * Holds the app-wide configuration as plain data: the list of per-country settings, a key holder,
 * server error texts, content-store base addresses, a web address with its on/off flag, and the
 * feedback reasons. Nothing is computed here. Each getter hands back the stored object, so a list
 * a caller changes also changes here.
 */
package com.torlevex.api.model.config;

import java.util.List;

/**
 * App configuration from the config service, cached per language in t_config.
 */
public class ConfigModel {
    /**
     * The field name is spelled contry; getContrySpecificValidation and
     * getCountrySpecificValidation both return this same list, and only the first spelling has a
     * setter.
     */
    private List<CountrySpecificValidation> contrySpecificValidation;
    private SolmeNo solmeNo;
    private ErrorMessages errorMessages;
    private BlobBaseUrl blobBaseUrl;
    private String kfCareWebUrl;
    /**
     * A plain boolean beside kfCareWebUrl; it reads false when never set, and nothing in this
     * class makes the address depend on it.
     */
    private boolean useKFCareConfig;
    private FeedbackReasons feedbackReasons;

    public List<CountrySpecificValidation> getContrySpecificValidation() {
        return contrySpecificValidation;
    }

    public void setContrySpecificValidation(List<CountrySpecificValidation> contrySpecificValidation) {
        this.contrySpecificValidation = contrySpecificValidation;
    }

    public SolmeNo getSolmeNo() {
        return solmeNo;
    }

    public void setSolmeNo(SolmeNo solmeNo) {
        this.solmeNo = solmeNo;
    }

    public ErrorMessages getErrorMessages() {
        return errorMessages;
    }

    public void setErrorMessages(ErrorMessages errorMessages) {
        this.errorMessages = errorMessages;
    }

    public BlobBaseUrl getBlobBaseUrl() {
        return blobBaseUrl;
    }

    public void setBlobBaseUrl(BlobBaseUrl blobBaseUrl) {
        this.blobBaseUrl = blobBaseUrl;
    }

    public String getKfCareWebUrl() {
        return kfCareWebUrl;
    }

    public void setKfCareWebUrl(String kfCareWebUrl) {
        this.kfCareWebUrl = kfCareWebUrl;
    }

    public boolean isUseKFCareConfig() {
        return useKFCareConfig;
    }

    public void setUseKFCareConfig(boolean useKFCareConfig) {
        this.useKFCareConfig = useKFCareConfig;
    }

    public List<CountrySpecificValidation> getCountrySpecificValidation() {
       return contrySpecificValidation;
    }

    /**
    * Settings of the login SDK; key is the salt it hashes requests with.
    */
    /** The reasons a user can pick when rating a delivered order. */
    public FeedbackReasons getFeedbackReasons() {
        return feedbackReasons;
    }

    public static class FeedbackReasons {
       private List<String> reasons;

       /**
        * The list is returned as stored and is null when never filled, so callers check it before
        * showing reasons.
        */
       public List<String> getReasons() {
           return reasons;
       }
    }

    /**
     * Holds a single string, key, with a getter and no setter, so it is filled by reflection or
     * not at all.
     */
    public static class SolmeNo {
       private String key;

       public String getKey() {
           return key;
       }
    }

    /**
    * Base addresses of the image, JSON and home content stores, and the token that signs them.
    */
    public static class BlobBaseUrl {
       private String productBaseUrl;
       private String homeBaseUrl;
       private String jsonBaseUrl;
       private String sasToken;

       public String getProductBaseUrl() {
           return productBaseUrl;
       }

       public String getHomeBaseUrl() {
           return homeBaseUrl;
       }

       public String getJsonBaseUrl() {
           return jsonBaseUrl;
       }

       public String getSasToken() {
           return sasToken;
       }
    }

    /**
    * Server texts for validation errors and for the app update prompt.
    */
    public static class ErrorMessages {
       /**
        * VALIDATION is public and also has a getter, so callers can read or replace it directly;
        * otherErrorMsg is reached only through its getter.
        */
       public Validation VALIDATION;
       private OtherErrorMsg otherErrorMsg;

       public Validation getVALIDATION() {
           return VALIDATION;
       }

       public OtherErrorMsg getOtherErrorMsg() {
           return otherErrorMsg;
       }
    }

    public static class Validation {
       private String emptyBayCarNo;
       private String emptyFlatName;
       private String emptyBuildName;
       /**
        * Unlike the three private texts above, iNVALIDCOUNTRYCODE is public with no getter, so
        * callers read the field itself.
        */
       public String iNVALIDCOUNTRYCODE;

       public String getEmptyBayCarNo() {
           return emptyBayCarNo;
       }

       public String getEmptyFlatName() {
           return emptyFlatName;
       }

       public String getEmptyBuildName() {
           return emptyBuildName;
       }
    }

    public static class OtherErrorMsg {
       private String forceUpdate;
       private String skipUpdate;

       public String getForceUpdate() {
           return forceUpdate;
       }

       public String getSkipUpdate() {
           return skipUpdate;
       }
    }
}
