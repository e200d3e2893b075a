package com.torlevex.api.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlevex.api.model.config.ConfigModel;
import com.torlevex.api.model.homeresponse.DisplayDay;

import java.util.HashMap;

/**
 * Column converters of DBManager: the object columns are stored as JSON text. A null or empty
 * column reads back as null.
 */
public class DbConverters {
    private final Gson gson = new Gson();

    public DisplayDay getDisplayDayFromString(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        return gson.fromJson(value, DisplayDay.class);
    }

    public String displayDayToString(DisplayDay displayDay) {
        return displayDay == null ? null : gson.toJson(displayDay);
    }

    public HashMap<String, Integer> stringToMap(String value) {
        // A row saved without variants reads back with none (the cart request iterates them).
        if (value == null || value.isEmpty()) {
            return new HashMap<>();
        }
        return gson.fromJson(value, new TypeToken<HashMap<String, Integer>>() {}.getType());
    }

    public String mapToString(HashMap<String, Integer> map) {
        return map == null ? null : gson.toJson(map);
    }

    public ConfigModel stringToConfigModel(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        return gson.fromJson(value, ConfigModel.class);
    }

    public String configModelToString(ConfigModel configModel) {
        return configModel == null ? null : gson.toJson(configModel);
    }
}
