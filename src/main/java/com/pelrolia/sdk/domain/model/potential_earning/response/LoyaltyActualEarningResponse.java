/*
 * Two boxed Double figures, either of which is null when the answer leaves it out. Callers must
 * check for null before unboxing, and the values may be fractional.
 */
package com.pelrolia.sdk.domain.model.potential_earning.response;


/**
 * Points an order earned, or can earn once delivered.
 */
public class LoyaltyActualEarningResponse {
    private Double actualEarning;
    private Double potentialEarning;

    public Double getActualEarning() {
        return actualEarning;
    }

    public void setActualEarning(Double actualEarning) {
        this.actualEarning = actualEarning;
    }

    public Double getPotentialEarning() {
        return potentialEarning;
    }

    public void setPotentialEarning(Double potentialEarning) {
        this.potentialEarning = potentialEarning;
    }
}
