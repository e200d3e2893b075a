package com.torlevex.api.model.helper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.torlevex.api.db.entity.menu.CustomizationDetailData;
import com.torlevex.api.model.cartModel.SpicyConfigData;
import com.torlevex.api.model.homeresponse.DisplayDay;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the fields of a cart or order item as the server sends it: the item the app sent for
 * validation (id, catId, typeId, items, price, qty, name ...) plus what the server adds (editDesc,
 * ministeps, errCode, coupon state, availability, limited-offer days). A missing field reads as 0,
 * false, null or an empty list.
 */
public class JSONObjectDecryptHelper {

    private static final String[] SERVER_FIELDS = {
            "price", "originalPrice", "qty", "name", "image", "editDesc", "ministeps", "errCode",
            "couponApplied", "couponErrMsg", "notAvailable", "isDefaultProduct", "limitedOffer",
            "displayDay", "freeItem"
    };

    private static JSONObjectDecryptHelper instance;

    private final Gson gson = new Gson();

    public static synchronized JSONObjectDecryptHelper getInstance() {
        if (instance == null) {
            instance = new JSONObjectDecryptHelper();
        }
        return instance;
    }

    public int getProductId(JsonObject item) {
        return getInt(item, "id");
    }

    public int getCatId(JsonObject item) {
        return getInt(item, "catId");
    }

    public int getQuantity(JsonObject item) {
        return getInt(item, "qty");
    }

    public String getName(JsonObject item) {
        return getString(item, "name");
    }

    public String getImageUrl(JsonObject item) {
        return getString(item, "image");
    }

    /**
     * Price of the whole line (unit price times quantity).
     */
    public double getPrice(JsonObject item) {
        return getDouble(item, "price");
    }

    public double getOriginalPrice(JsonObject item) {
        return getDouble(item, "originalPrice");
    }

    /**
     * The product type the item was priced as: "bundle" when it carries bundle items, its own type
     * otherwise.
     */
    public String getBundleProductTypeId(JsonObject item) {
        return checkIsItems(item) ? "bundle" : getProductTypeId(item);
    }

    public String getProductTypeId(JsonObject item) {
        return getString(item, "typeId");
    }

    public boolean isFreeItem(JsonObject item) {
        return getBoolean(item, "freeItem");
    }

    public boolean isDiscountedItem(JsonObject item) {
        return getInt(item, "isDiscountItem") == 1;
    }

    public boolean isDefaultProduct(JsonObject item) {
        return getBoolean(item, "isDefaultProduct");
    }

    public boolean getItemNotAvaliable(JsonObject item) {
        return getBoolean(item, "notAvailable");
    }

    public int getLimitedOffer(JsonObject item) {
        return getInt(item, "limitedOffer");
    }

    public DisplayDay getDisplayDay(JsonObject item) {
        if (item == null || !item.has("displayDay") || !item.get("displayDay").isJsonObject()) {
            return null;
        }
        return gson.fromJson(item.get("displayDay"), DisplayDay.class);
    }

    public int getCouponApplied(JsonObject item) {
        return getInt(item, "couponApplied");
    }

    public String getCouponErrMsg(JsonObject item) {
        return getString(item, "couponErrMsg");
    }

    /**
     * True when the item carries bundle items the user can edit.
     */
    public boolean checkIsItems(JsonObject item) {
        return item != null && item.has("items") && item.get("items").isJsonArray()
                && item.getAsJsonArray("items").size() > 0;
    }

    /**
     * The first error code of the item's sub items, -1 when none has one.
     */
    public int getSubCategoryError(JSONObject item) {
        JSONArray items = item == null ? null : item.optJSONArray("items");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject subItem = items.optJSONObject(i);
                if (subItem != null && subItem.optInt("errCode", -1) != -1) {
                    return subItem.optInt("errCode", -1);
                }
            }
        }
        return item == null ? -1 : item.optInt("errCode", -1);
    }

    /**
     * The item's customization as the app stores it: the item JSON without the fields the server
     * adds or prices.
     */
    public String getFilterCustomization(String itemJson) {
        JsonObject customization = JsonParser.parseString(itemJson).getAsJsonObject();
        for (String field : SERVER_FIELDS) {
            customization.remove(field);
        }
        return customization.toString();
    }

    /**
     * The description lines of an item's customization, read from its editDesc.
     */
    public List<CustomizationDetailData> getCustomizationDetailData(JsonObject item) {
        if (item == null || !item.has("editDesc") || item.get("editDesc").isJsonNull()) {
            return new ArrayList<>();
        }
        JsonElement editDesc = item.get("editDesc");
        return editDesc.isJsonPrimitive()
                ? getCustomizationDetailData(editDesc.getAsString())
                : parseList(editDesc, new TypeToken<List<CustomizationDetailData>>() {}.getType());
    }

    public List<CustomizationDetailData> getCustomizationDetailData(String editDesc) {
        return parseList(editDesc, new TypeToken<List<CustomizationDetailData>>() {}.getType());
    }

    /**
     * The spice choices of a cart line, read from its ministeps.
     */
    public List<SpicyConfigData> getSpicyConfigData(String ministeps) {
        return parseList(ministeps, new TypeToken<List<SpicyConfigData>>() {}.getType());
    }

    private <T> List<T> parseList(String json, Type type) {
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<>();
        }
        return parseList(JsonParser.parseString(json), type);
    }

    private <T> List<T> parseList(JsonElement json, Type type) {
        if (json == null || !json.isJsonArray()) {
            return new ArrayList<>();
        }
        List<T> list = gson.fromJson((JsonArray) json, type);
        return list == null ? new ArrayList<>() : list;
    }

    private static boolean present(JsonObject item, String field) {
        return item != null && item.has(field) && !item.get(field).isJsonNull();
    }

    private static int getInt(JsonObject item, String field) {
        return present(item, field) ? item.get(field).getAsInt() : 0;
    }

    private static double getDouble(JsonObject item, String field) {
        return present(item, field) ? item.get(field).getAsDouble() : 0d;
    }

    private static String getString(JsonObject item, String field) {
        return present(item, field) ? item.get(field).getAsString() : null;
    }

    private static boolean getBoolean(JsonObject item, String field) {
        if (!present(item, field)) {
            return false;
        }
        JsonElement value = item.get(field);
        if (value.getAsJsonPrimitive().isBoolean()) {
            return value.getAsBoolean();
        }
        return value.getAsInt() != 0;
    }
}
