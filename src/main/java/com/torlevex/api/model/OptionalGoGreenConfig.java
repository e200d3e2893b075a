/*
 * Holds the settings of the cart's optional go-green widget: two int enable flags, a localized
 * heading and description, and a list of options. As an ICartItem, every instance reports view
 * type 10. The cart list uses that number to pick the optional go-green row layout. There is no
 * logic beyond getters and setters.
 */
package com.torlevex.api.model;

import com.torlevex.api.model.config.GoGreenConfig;
import com.torlevex.api.model.config.GoGreenOptions;
import java.util.List;

/**
 * The optional go-green widget of the cart: whether it shows, its texts and its options.
 */
public class OptionalGoGreenConfig implements ICartItem {
    /**
     * Both enable flags are ints that this class never reads. Whoever builds the cart rows decides
     * what a nonzero value means.
     */
    private int goGreenWidgetEnable;
    private int goGreenLottieEnable;
    private GoGreenConfig.LocalizedText goGreenHeading;
    private GoGreenConfig.LocalizedText goGreenDescription;
    private List<GoGreenOptions> goGreenOptions;

    public int getGoGreenWidgetEnable() {
        return goGreenWidgetEnable;
    }

    public void setGoGreenWidgetEnable(int goGreenWidgetEnable) {
        this.goGreenWidgetEnable = goGreenWidgetEnable;
    }

    public int getGoGreenLottieEnable() {
        return goGreenLottieEnable;
    }

    public void setGoGreenLottieEnable(int goGreenLottieEnable) {
        this.goGreenLottieEnable = goGreenLottieEnable;
    }

    public GoGreenConfig.LocalizedText getGoGreenHeading() {
        return goGreenHeading;
    }

    public void setGoGreenHeading(GoGreenConfig.LocalizedText goGreenHeading) {
        this.goGreenHeading = goGreenHeading;
    }

    public GoGreenConfig.LocalizedText getGoGreenDescription() {
        return goGreenDescription;
    }

    public void setGoGreenDescription(GoGreenConfig.LocalizedText goGreenDescription) {
        this.goGreenDescription = goGreenDescription;
    }

    public List<GoGreenOptions> getGoGreenOptions() {
        return goGreenOptions;
    }

    public void setGoGreenOptions(List<GoGreenOptions> goGreenOptions) {
        this.goGreenOptions = goGreenOptions;
    }

    @Override
    public int getItemViewType() {
       // A constant for every instance, matching the optional go-green entry in ICartItem's list.
       // A different number would send the row to another layout.
       return 10;
    }
}
