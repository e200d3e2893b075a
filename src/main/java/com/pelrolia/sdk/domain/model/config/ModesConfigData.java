package com.pelrolia.sdk.domain.model.config;

import java.io.Serializable;

/**
 * Settings of a loyalty mode.
 */
public class ModesConfigData implements Serializable {
}
