package com.torlevex.api.model.config;


/**
 * One case of an A/B test: the user-id pattern it covers and the variant it gives.
 */
public class TestCases {
    private String name;
    private String range;
    private String testType;
    /** Texts this case shows, such as the checkout's no-cancellation message. */
    private TestData testData;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public TestData getTestData() {
        return testData;
    }

    /** The texts of one case. */
    public static class TestData {
        private Message checkoutCancelMsg;

        public Message getCheckoutCancelMsg() {
            return checkoutCancelMsg;
        }
    }

    /** One text of a case. */
    public static class Message {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
