package com.torlevex.api.model.config;


/**
 * One go-green choice (no cutlery, no ketchup ...); ENABLE 1 = chosen, 2 = not chosen.
 */
public class GoGreenOptions {
    private String type;
    private String name_en;
    private String name_ar;
    private int ENABLE;
    private int VISIBLE;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName_en() {
       return name_en;
    }

    public String getName_ar() {
       return name_ar;
    }

    /** The same flag for Kotlin callers, which read it as the property isENABLE. */
    public int getIsENABLE() {
        return ENABLE;
    }

    public int isENABLE() {
       return ENABLE;
    }

    public void setENABLE(int ENABLE) {
       this.ENABLE = ENABLE;
    }

    public int isVISIBLE() {
       return VISIBLE;
    }
}
