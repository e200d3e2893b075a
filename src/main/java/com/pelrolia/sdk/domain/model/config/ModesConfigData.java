package com.pelrolia.sdk.domain.model.config;

import java.io.Serializable;

/**
 * Settings of a loyalty mode: the points multiplier an active campaign gives orders of that mode.
 */
public class ModesConfigData implements Serializable {
    private int bonus;

    public int getBonus() {
        return bonus;
    }
}
