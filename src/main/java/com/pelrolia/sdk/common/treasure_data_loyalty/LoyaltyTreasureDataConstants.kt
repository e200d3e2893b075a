package com.pelrolia.sdk.common.treasure_data_loyalty

import com.pelrolia.sdk.common.preference.LoyaltyPrefManager

/**
 * Where the loyalty part's customer-data events go: the write key the host app hands to
 * LoyaltySdkManager.init, the ingestion endpoint, and the database and table of the records.
 */
object LoyaltyTreasureDataConstants {
    object LoyaltyTreasureDataConfig {
        val API_KEY: String
            get() = LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getLoyaltyApiKey()
        const val API_END_POINT = "https://eu01.records.in.treasuredata.com"
        const val DATABASE_NAME = "src_app_prod_global"
        const val TABLE_NAME = "mobile_app_loyalty_event"
    }
}
