/*
 * Gson-mapped setting entry bound to the JSON keys groupName, itemName and itemValue. Only the
 * name and the value have getters, and absent keys leave their fields null.
 */
package lib.common.shared.support.core.internal;

import com.google.gson.annotations.SerializedName;

public final class SettingItem {
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("itemName")
    private String itemName;
    @SerializedName("itemValue")
    private String itemValue;

    public final String getItemName() {
        return this.itemName;
    }

    public final String getItemValue() {
        return this.itemValue;
    }
}
