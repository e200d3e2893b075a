/*
 * Plain bean for one A/B test entry: a name, an int status, scale settings and a list of
 * TestCases. It has no logic. status and scaleVariant read as 0 when unset, and casesList is
 * stored and returned as the same list reference.
 */
package com.torlevex.api.model.config;

import java.util.List;

/**
 * One A/B test: its name, whether it runs, and the cases users fall into.
 */
public class AbTestConfig {
    private String name;
    private int status;
    private int scaleVariant;
    private String scaleType;
    private List<TestCases> casesList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getScaleVariant() {
        return scaleVariant;
    }

    public void setScaleVariant(int scaleVariant) {
        this.scaleVariant = scaleVariant;
    }

    public String getScaleType() {
        return scaleType;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public List<TestCases> getCasesList() {
        return casesList;
    }

    public void setCasesList(List<TestCases> casesList) {
        this.casesList = casesList;
    }
}
