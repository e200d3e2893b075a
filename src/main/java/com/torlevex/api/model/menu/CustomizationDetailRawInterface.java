package com.torlevex.api.model.menu;

/**
 * A row of the customization screen: a bundle step or a configurable option. The option type
 * tells them apart (0 = bundle step, 1 = configurable option).
 */
public interface CustomizationDetailRawInterface {
    int getOptionType();
}
