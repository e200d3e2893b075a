/*
 * Groups the kiosk QR login texts into nested holders. App carries two strings and a not-logged-in
 * heading and message. SuccessfulScan carries a heading, a message and a list of SubMessage
 * entries, each pairing an image with a text. Only the top-level fields have setters. The nested
 * classes expose getters or public fields, so their values arrive by direct field assignment.
 */
package com.torlevex.api.model.config;

import java.util.List;

/**
 * Texts of the kiosk QR login: the app messages and the successful-scan sheet.
 */
public class KioskQrLoginMessage {
    private App app;
    private SuccessfulScan successfulScan;

    public App getApp() {
        return app;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public SuccessfulScan getSuccessfulScan() {
        return successfulScan;
    }

    public void setSuccessfulScan(SuccessfulScan successfulScan) {
        this.successfulScan = successfulScan;
    }

    public static class App {
       /**
        * Public fields with no accessors; they are read and written directly.
        */
       public String changeCountrytext;
       public String qrNotReadable;
       private UserNotLoggedIn userNotLoggedIn;

       public UserNotLoggedIn getUserNotLoggedIn() {
           return userNotLoggedIn;
       }
    }

    public static class UserNotLoggedIn {
       private String heading;
       private String message;

       public String getHeading() {
           return heading;
       }

       public String getMessage() {
           return message;
       }
    }

    public static class SuccessfulScan {
       private String heading;
       private String message;
       /**
        * Null until assigned, like every field here, so callers that iterate it need a null check.
        */
       private List<SubMessage> subMessages;

       public String getHeading() {
           return heading;
       }

       public String getMessage() {
           return message;
       }

       public List<SubMessage> getSubMessages() {
           return subMessages;
       }
    }

    public static class SubMessage {
       public String image;
       public String text;
    }
}
