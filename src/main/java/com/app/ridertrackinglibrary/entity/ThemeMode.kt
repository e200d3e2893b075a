package com.app.ridertrackinglibrary.entity

/**
 * Theme mode
 */
sealed class ThemeMode {
    /**
     * Light theme
     */
    object Light : ThemeMode()

    /**
     * Dark theme
     */
    object Dark : ThemeMode()

    /**
     * Default is never returned by fromSystemTheme, which only yields Dark or Light.
     */
    object Default : ThemeMode()

    companion object {
        /**
         * Create a ThemeMode based on system dark mode
         */
        fun fromSystemTheme(isDarkMode: Boolean): ThemeMode {
            // True maps to Dark and false to Light, with no other input.
            return if (isDarkMode) Dark else Light
        }
    }
}
