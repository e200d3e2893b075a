/*
 * Bundles the go-green widget's two switches, its bilingual heading and description, and its
 * option list. Through ICartItem it can also sit among other cart entries. The switches are plain
 * ints rather than booleans, so their meaning depends on the values callers compare them against.
 * getItemViewType returns the fixed value 9 for every instance, so all go-green entries carry the
 * same type.
 */
package com.torlevex.api.model.config;

import com.torlevex.api.model.ICartItem;
import java.util.List;

/**
 * The go-green widget: whether it shows, its texts and its options.
 */
public class GoGreenConfig implements ICartItem {
    /**
     * An int field defaults to 0, so an unset switch reads as 0, not null.
     */
    private int goGreenWidgetEnable;
    private int goGreenLottieEnable;
    private LocalizedText goGreenHeading;
    private LocalizedText goGreenDescription;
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

    public LocalizedText getGoGreenHeading() {
        return goGreenHeading;
    }

    public void setGoGreenHeading(LocalizedText goGreenHeading) {
        this.goGreenHeading = goGreenHeading;
    }

    public LocalizedText getGoGreenDescription() {
        return goGreenDescription;
    }

    public void setGoGreenDescription(LocalizedText goGreenDescription) {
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
       return 9;
    }

    /**
     * Getters only, so en and ar stay null until assigned from outside. Choosing between the two
     * is left to callers, whereas MultiStepper.LocalizedText picks the language itself.
     */
    public static class LocalizedText {
       private String en;
       private String ar;

       public String getEn() {
           return en;
       }

       public String getAr() {
           return ar;
       }
    }
}
