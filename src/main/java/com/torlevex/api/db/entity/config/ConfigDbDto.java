/*
 * Pairs an app configuration model with the language it belongs to, so one configuration can be
 * kept per language; both fields are plain references with no checks.
 */
package com.torlevex.api.db.entity.config;

import com.torlevex.api.model.config.ConfigModel;

/**
 * The app configuration cached per language (t_config).
 */
public class ConfigDbDto {
    private ConfigModel configModel;
    private String language;

    public ConfigDbDto() {
    }

    /**
     * Stores both references as given; a null model or language stays null.
     */
    public ConfigDbDto(ConfigModel configModel, String language) {
        this.configModel = configModel;
        this.language = language;
    }

    public ConfigModel getConfigModel() {
        return configModel;
    }

    public void setConfigModel(ConfigModel configModel) {
        this.configModel = configModel;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
