/*
 * Holds Treasure Data settings for uploading app events.
 */
package com.sydevan.me.util.treasure_data

import com.sydevan.me.data.preference.PrefManager
import java.util.Locale

interface TreasureDataConfig {
    companion object TreasureDataConstants {
        val writeKey = "YOUR_TREASURE_DATA_WRITE_KEY"
        val database = "src_app_prod_global"
        /**
         * Computed once, when the companion first loads, from the saved country name; later
         * country changes leave it unchanged.
         */
        val tableName =
            "mobile_app_event_" + PrefManager.getInstance().countryName.lowercase(Locale.ROOT) + "_kfc"
        val endpoint = "https://eu01.records.in.treasuredata.com"
    }

}
