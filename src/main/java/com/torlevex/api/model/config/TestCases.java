package com.torlevex.api.model.config;


/**
 * One case of an A/B test: the user-id pattern it covers and the variant it gives.
 */
public class TestCases {
    private String name;
    private String range;
    private String testType;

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
}
