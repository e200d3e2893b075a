package com.pelrolia.sdk.domain.model.config;

import java.io.Serializable;

/**
 * The loyalty configuration texts of one language.
 */
public class ConfigData implements Serializable {
}
