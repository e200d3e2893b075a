/*
 * Turns a menu product and the choices made on it into a JSON string. The string is stored in
 * productJson, along with the price, the customization flag, the add-on flag and the matched
 * variant. Top-level keys are id, catId, price, typeId, name, qty and isDefault. Chosen variants
 * go under "variants" as option id to value id, and chosen add-ons go under "bundle" or "items" as
 * option id to link id to {"qty": n}. buildProductJson is the main entry and calls the static
 * writers. putSelectedBundle reads the product field, which buildProductJson sets first.
 * restoreVariantSelections reads a "variants" object back into option selection flags.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.data.model.QuantityChange;
import com.torlevex.api.db.entity.menu.Customization;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.Option;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.menu.SubOption;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleItemMatcher {
    /**
     * True when the choices differ from the product's defaults; it is written into the JSON as the
     * negated isDefault.
     */
    public boolean isCustomized;
    /**
     * Result of the last build call; buildProductJson clears it to null before building.
     */
    public String productJson;
    /**
     * Variant matched by buildSelectedConfig; buildProductJson sets it only for bundle_group
     * products.
     */
    public ConfigItemSelected selectedConfig;
    /**
     * Price written into the JSON. The itemAndId path of buildProductJson adds the selected add-on
     * total to it or subtracts that total from it.
     */
    public float price;
    public ProductDbDto product;
    public String description;
    /**
     * Read only in the itemAndId path of buildProductJson, where isIncreased decides the sign of
     * the price change, so it must be set before that call.
     */
    public QuantityChange quantityChange;
    /**
     * Copied from the customization when customized is true, set to 1 when an itemAndId map is
     * given, and otherwise left as it was.
     */
    public int addOnAdded;

    /**
     * Writes add-on choices under "items" and sets isDefault to false; it does nothing at all when
     * customized is false. Links with qty 0, and options left with no links, are omitted. Example:
     * option 7 with minimum 0 and maximum 3, and link 42 at selection quantity 2, gives "items":
     * {"7": {"42": {"qty": 2}}}.
     */
    public static void putSimpleItems(boolean customized, List bundleOptions, JSONObject json) {
        if (customized) {
            try {
                json.put("isDefault", false);
                JSONObject items = new JSONObject();
                for (int i = 0; i < bundleOptions.size(); ++i) {
                    BundleProductOptions options = (BundleProductOptions) bundleOptions.get(i);
                    JSONObject links = new JSONObject();
                    List<ProductLinks> productLinksList = options.getProductLinksList();
                    if (productLinksList != null) {
                        for (int j = 0; j < productLinksList.size(); ++j) {
                            ProductLinks link = productLinksList.get(j);
                            JSONObject qtyJson = new JSONObject();
                            // single-choice options carry the selected flag, the others a quantity
                            int qty;
                            if (options.getMinimumQty() == 1 && options.getMaximumQty() == 1) {
                                qty = link.getSelected();
                            } else {
                                qty = link.getSelectionQty();
                            }

                            if (qty > 0) {
                                qtyJson.put("qty", qty);
                                links.put(String.valueOf(link.getId()), qtyJson);
                            }
                        }
                    }

                    if (links.length() > 0) {
                        items.put(String.valueOf(options.getId()), links);
                    }
                }

                json.put("items", items);
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Sums selection quantity times price over the links whose selected flag is 1; the map keys
     * are ignored. Example: a selected link with quantity 2 at price 1.5, plus an unselected link
     * at 4.0, gives 3.0. An empty map gives 0.
     */
    public static float sumSelectedPrice(HashMap containingItemAndId) {
        float total = 0f;
        Iterator iterator = containingItemAndId.entrySet().iterator();
        while (iterator.hasNext()) {
            ProductLinks link = (ProductLinks) ((Map.Entry) iterator.next()).getValue();
            if (link.getSelected() == 1) {
                total = (((float) link.getSelectionQty())) * link.getPrice() + total;
            }
        }

        return total;
    }

    /**
     * Builds a lookup of the product's items keyed "sel1-sel2-sel3", then resolves which item the
     * currently selected option values point to. The options come from the customization when it
     * carries configurable options, otherwise from the product. When an item matches, its final
     * special price, sku and selector values are copied onto the result. When none matches, no
     * item or price is set and the selector values stay at the last item's.
     */
    public static ConfigItemSelected buildSelectedConfig(ProductDbDto product, Customization customization) {
        ConfigItemSelected selectedItemAndId = new ConfigItemSelected();
        selectedItemAndId.createHashMapForItems();
        List<Item> itemsList = product.getItemsList();
        if (itemsList != null) {
            int i = 0;
            while (i < itemsList.size()) {
                Item item = itemsList.get(i);
                // Items that share all three selector values share a key, and the later item
                // replaces the earlier one.
                selectedItemAndId.getHashMapForItems().put(item.getSel1Value() + "-" + item.getSel2Value() + "-" + item.getSel3Value(), item);
                // After the loop these hold the last item's values. findMatchingItem falls back to
                // them for any selector index that has no selected option.
                selectedItemAndId.setSel1Value(item.getSel1Value());
                selectedItemAndId.setSel2Value(item.getSel2Value());
                selectedItemAndId.setSel3Value(item.getSel3Value());
                ++i;
            }
        }

        ArrayList configurableOptions = new ArrayList();
        if (customization != null && customization.getCustomizationUiDtoV1() != null && customization.getCustomizationUiDtoV1().getConfigurableProductOptions() != null) {
            configurableOptions.addAll(customization.getCustomizationUiDtoV1().getConfigurableProductOptions());
        } else {
            // This list goes to addAll, so it must not be null on this path.
            configurableOptions.addAll(product.getConfigurableProductOptions());
        }

        Item matchingItem = BundleItemMatcher.findMatchingItem(selectedItemAndId, configurableOptions);
        if (matchingItem != null) {
            selectedItemAndId.setItem(matchingItem);
            selectedItemAndId.setPrice(matchingItem.getFinalSpecialPrice());
            selectedItemAndId.setSelectedItem(matchingItem.getSku());
            selectedItemAndId.setSel1Value(matchingItem.getSel1Value());
            selectedItemAndId.setSel2Value(matchingItem.getSel2Value());
            selectedItemAndId.setSel3Value(matchingItem.getSel3Value());
        }

        return selectedItemAndId;
    }

    /**
     * For selector indexes 1 to 3, takes the id of the selected option value; if several are
     * selected, the last one in list order wins. It then forms the same "a-b-c" key that
     * buildSelectedConfig uses. Example: a selected value 5 at index 1, nothing selected at index
     * 2 or 3, and a current selection of 4, 8 and 9 give the key "5-8-9". Options with any other
     * selector index are ignored, an id of -1 counts as no selection, and the result is null when
     * no item has the key.
     */
    public static Item findMatchingItem(ConfigItemSelected selected, List configurableOptions) {
        int sel1 = -1;
        int sel2 = -1;
        int sel3 = -1;
        for (int i = 0; i < configurableOptions.size(); ++i) {
            ConfigurableProductOption option = (ConfigurableProductOption) configurableOptions.get(i);
            if (option.getSelIndex() == 1) {
                for (int j = 0; j < option.getOptions().size(); ++j) {
                    Option value = (Option) option.getOptions().get(j);
                    if (value.getIsSelected() == 1) {
                        sel1 = value.getId();
                    }
                }
            } else if (option.getSelIndex() == 2) {
                for (int j = 0; j < option.getOptions().size(); ++j) {
                    Option value = (Option) option.getOptions().get(j);
                    if (value.getIsSelected() == 1) {
                        sel2 = value.getId();
                    }
                }
            } else if (option.getSelIndex() == 3) {
                for (int j = 0; j < option.getOptions().size(); ++j) {
                    Option value = (Option) option.getOptions().get(j);
                    if (value.getIsSelected() == 1) {
                        sel3 = value.getId();
                    }
                }
            }
        }

        // fall back to the current selection where no option of that index is selected
        String key = (sel1 == -1 ? selected.getSel1Value() : sel1) + "-" + (sel2 == -1 ? selected.getSel2Value() : sel2) + "-"
                + (sel3 == -1 ? selected.getSel3Value() : sel3);
        return (Item) selected.getHashMapForItems().get(key);
    }

    /**
     * Applies a saved "variants" object (option id to value id, as written by
     * putVariantSelections) to the given options. It first clears every isSelected flag, then sets
     * the flag on each named value. A string for which TextFormatUtils.isEmpty is true leaves the
     * options untouched. Because clearing happens before parsing, JSON without "variants", or text
     * that fails to parse, leaves every value unselected.
     */
    public static void restoreVariantSelections(String selectionJson, ArrayList configurableOptions) {
        if (!TextFormatUtils.isEmpty(selectionJson)) {
            int i;
            for (i = 0; i < configurableOptions.size(); ++i) {
                ConfigurableProductOption option = (ConfigurableProductOption) configurableOptions.get(i);
                if (option != null && option.getOptions() != null) {
                    int j;
                    for (j = 0; j < option.getOptions().size(); ++j) {
                        Option value = (Option) option.getOptions().get(j);
                        if (value != null) {
                            value.setIsSelected(0);
                        }
                    }
                }
            }

            try {
                JSONObject root = new JSONObject(selectionJson);
                if (root.has("variants")) {
                    JSONObject variants = (JSONObject) root.get("variants");
                    Iterator<String> keys = variants.keys();
                    while (keys.hasNext()) {
                        String optionId = keys.next();
                        // Values are read as Integer, matching the int ids that
                        // putVariantSelections writes.
                        int valueId = (Integer) variants.get(optionId);
                        for (int k = 0; k < configurableOptions.size(); ++k) {
                            ConfigurableProductOption option = (ConfigurableProductOption) configurableOptions.get(k);
                            if (option != null && option.getId() == Integer.parseInt(optionId)) {
                                for (int m = 0; m < option.getOptions().size(); ++m) {
                                    Option value = (Option) option.getOptions().get(m);
                                    if (value != null) {
                                        if (value.getId() == valueId) {
                                            value.setIsSelected(1);
                                            // Only the first value with the matching id in an
                                            // option is selected.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Writes the flagged add-on choices of each option under "bundle", and sets that key even when
     * the result is empty. The qty rule depends on the option type. "radio" uses the selected flag
     * of a selected link, and "stepper" uses the selection quantity. "checkbox" uses the selected
     * flag or, for a link with sub-options, the position of the first selected sub-option. Links
     * with qty 0, options of other types, and options with no written link are left out. Example:
     * a radio option 3 with selected link 9 and a stepper option 4 with link 11 at quantity 2 give
     * {"3": {"9": {"qty": 1}}, "4": {"11": {"qty": 2}}}.
     */
    public static void putBundleSelections(JSONObject json, java.util.List bundleOptions) {
        try {
            JSONObject selections = new JSONObject();
            for (int i = 0; i < bundleOptions.size(); i++) {
                BundleProductOptions options = (BundleProductOptions) bundleOptions.get(i);
                if (options != null) {
                    if (options.getProductLinksList() != null) {
                        JSONObject links = new JSONObject();
                        for (int j = 0; j < options.getProductLinksList().size(); j++) {
                            ProductLinks link = (ProductLinks) options.getProductLinksList().get(j);
                            // A selected radio link goes to the else branch at the bottom; every
                            // other link falls through to the stepper and checkbox tests.
                            if (link == null || link.getSelected() != 1 || !"radio".equals(options.getType())) {
                                if (link != null && link.getSelectionQty() > 0 && "stepper".equals(options.getType())) {
                                    JSONObject qtyJson = new JSONObject();
                                    int qty = link.getSelectionQty();
                                    if (qty > 0) {
                                        qtyJson.put("qty", qty);
                                        links.put(String.valueOf(link.getId()), qtyJson);
                                        // The option's links object is put again for each written
                                        // link, so it ends up holding all of them; each repeated
                                        // put stores the same object under the same key.
                                        selections.put(String.valueOf(options.getId()), links);
                                    }
                                } else if (link != null && link.getSelected() > 0 && "checkbox".equals(options.getType())) {
                                    JSONObject qtyJson = new JSONObject();
                                    int qty = 0;
                                    // Example: sub-options that are unselected, selected and
                                    // selected give qty 2. If none is selected, qty stays 0 and
                                    // the link is skipped.
                                    if (link.getSubOptionList() == null || link.getSubOptionList().size() <= 0) {
                                        qty = link.getSelected();
                                    } else {
                                        // one past the index of the first selected sub-option, 0 if none
                                        for (int k = 0; k < link.getSubOptionList().size(); k++) {
                                            SubOption subOption = (SubOption) link.getSubOptionList().get(k);
                                            if (subOption != null && subOption.getSelected() == 1) {
                                                qty = k + 1;
                                                break;
                                            }
                                        }
                                    }
                                    if (qty > 0) {
                                        qtyJson.put("qty", qty);
                                        links.put(String.valueOf(link.getId()), qtyJson);
                                        selections.put(String.valueOf(options.getId()), links);
                                    }
                                }
                            } else {
                                JSONObject qtyJson = new JSONObject();
                                int qty = link.getSelected();
                                if (qty > 0) {
                                    qtyJson.put("qty", qty);
                                    links.put(String.valueOf(link.getId()), qtyJson);
                                    selections.put(String.valueOf(options.getId()), links);
                                }
                            }
                        }
                    }
                }
            }
            json.put("bundle", selections);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Writes each option's selected value id under "variants", keyed by option id. If several
     * values in one option are selected, the last one wins. The key is set only when at least one
     * selection exists, and null options or option lists are skipped.
     */
    public static void putVariantSelections(JSONObject json, java.util.List configurableOptions) {
        try {
            JSONObject variants = new JSONObject();
            for (int i = 0; i < configurableOptions.size(); i++) {
                ConfigurableProductOption option = (ConfigurableProductOption) configurableOptions.get(i);
                if (option == null || option.getOptions() == null) {
                    continue;
                }
                for (int j = 0; j < option.getOptions().size(); j++) {
                    Option value = (Option) option.getOptions().get(j);
                    if (value != null) {
                        if (value.getIsSelected() == 1) {
                            variants.put(String.valueOf(option.getId()), value.getId());
                        }
                    }
                }
            }
            if (variants.length() > 0) {
                json.put("variants", variants);
            }
        } catch (JSONException ignore) {
        }
    }

    /**
     * Builds productJson by comparing the product's choices with a default set of configurable
     * options. Customized is true only when the first selected value of the product's first option
     * differs in id from the first selected value of the default's first option; if either has no
     * selected value, it stays false. Both lists, when non-null, must have at least one option,
     * and the product's item list must not be null. The price comes from the first item whose sel1
     * value equals sel1Value; if none matches, price keeps its earlier value. For configurable
     * products, the variants are written from the default options, not the product's.
     */
    public final void buildConfigurableJson(ProductDbDto product, ArrayList defaultConfigurableProductOptions, int sel1Value) {
        this.product = product;
        List<ConfigurableProductOption> configurableProductOptions = product.getConfigurableProductOptions();
        boolean customized = false;
        if (configurableProductOptions != null && defaultConfigurableProductOptions != null) {
            List<Option> options = configurableProductOptions.get(0).getOptions();
            List<Option> defaultOptions = ((ConfigurableProductOption) defaultConfigurableProductOptions.get(0)).getOptions();
            // compare the first selected option against the first selected default option
            outer:
            for (Option option : options) {
                if (option.getIsSelected() != 1) {
                    continue;
                }

                for (Option defaultOption : defaultOptions) {
                    if (defaultOption.getIsSelected() != 1) {
                        continue;
                    }

                    // Example: a product selection of 12 against a default of 12 gives false,
                    // while 12 against 15 gives true.
                    customized = option.getId() != defaultOption.getId();
                    break outer;
                }
            }
        }

        this.isCustomized = customized;
        for (Item itemSelected : product.getItemsList()) {
            if (itemSelected.getSel1Value() == sel1Value) {
                this.price = itemSelected.getFinalSpecialPrice();
                break;
            }
        }

        JSONObject json = new JSONObject();

        try {
            json.put("id", product.getId());
            json.put("catId", product.getCatId());
            json.put("price", this.price);
            json.put("typeId", product.getTypeId());
            json.put("name", product.getName());
            json.put("qty", 0);
            json.put("isDefault", !this.isCustomized);
            if ("configurable".equalsIgnoreCase(product.getTypeId())) {
                BundleItemMatcher.putVariantSelections(json, defaultConfigurableProductOptions);
            }
        } catch (JSONException ignore) {
        }

        this.productJson = json.toString();
    }

    /**
     * Builds productJson from the product's base fields, then adds choices from one of two
     * sources. When a customization is given and customized is true, the selections saved in the
     * customization are written by product type, and addOnAdded copies its flag. Otherwise, when
     * itemAndId is given, the product's own options and the links in itemAndId are written,
     * addOnAdded becomes 1, and the price moves by their selected total. With neither source, only
     * the base fields are written.
     */
    public final void buildProductJson(boolean customized, ProductDbDto product, Customization customization, float price, HashMap<Integer, ProductLinks> itemAndId) {
        // Cleared first, so a failure before the last line leaves null rather than the previous
        // product's JSON.
        this.productJson = null;
        this.product = product;
        this.price = price;
        this.isCustomized = customized;
        JSONObject json = new JSONObject();
        try {
            // For bundle_group, the JSON id is that of the matched variant item, with the product
            // id as parentId; if no item matches, no id is written.
            if ("bundle_group".equalsIgnoreCase(product.getTypeId())) {
                selectedConfig = BundleItemMatcher.buildSelectedConfig(product, customization);
                if (selectedConfig.getItem() != null) {
                    json.put("id", selectedConfig.getItem().getId());
                    json.put("parentId", product.getId());
                }
            } else {
                json.put("id", product.getId());
            }

            json.put("catId", product.getCatId());
            json.put("price", price);
            // bundle_group products are reported with typeId "bundle"; every other type is written
            // as it is.
            String typeId = "bundle";
            if (!product.getTypeId().equalsIgnoreCase("bundle_group")) {
                typeId = product.getTypeId();
            }

            json.put("typeId", typeId);
            json.put("name", product.getName());
            json.put("qty", 0);
            json.put("isDefault", !customized);
        } catch (JSONException ignore) {
        }

        if (customization != null && customized) {
            this.addOnAdded = customization.getIsAddOnAdded();
            // A type not listed in this switch adds nothing beyond the base fields.
            switch (product.getTypeId()) {
                case "configurable": {
                    if (customization.getCustomizationUiDtoV1() != null && customization.getCustomizationUiDtoV1().getConfigurableProductOptions() != null) {
                        putVariantSelections(json, customization.getCustomizationUiDtoV1().getConfigurableProductOptions());
                    }

                    break;
                }
                case "bundle_group": {
                    if (customization.getCustomizationUiDtoV1() != null && customization.getCustomizationUiDtoV1().getConfigurableProductOptions() != null) {
                        putVariantSelections(json, customization.getCustomizationUiDtoV1().getConfigurableProductOptions());
                    }

                    if (customization.getCustomizationUiDtoV1() != null && customization.getCustomizationUiDtoV1().getBundleProductOptions() != null) {
                        putBundleSelections(json, customization.getCustomizationUiDtoV1().getBundleProductOptions());
                    }

                    break;
                }
                case "simple": {
                    if (customization.getCustomizationUiDtoV1() != null && customization.getCustomizationUiDtoV1().getBundleProductOptions() != null) {
                        BundleItemMatcher.putSimpleItems(customized, customization.getCustomizationUiDtoV1().getBundleProductOptions(), json);
                    }

                    break;
                }
                case "bundle": {
                    if (customization.getCustomizationUiDtoV1() != null && customization.getCustomizationUiDtoV1().getBundleProductOptions() != null) {
                        putBundleSelections(json, customization.getCustomizationUiDtoV1().getBundleProductOptions());
                    }

                    break;
                }
                default:
                    break;
            }
        } else if (itemAndId != null) {
            addOnAdded = 1;
            switch (product.getTypeId()) {
                case "bundle_group": {
                    putBundleSelections(json, product.getBundleProductOptions());
                    // Runs after putBundleSelections, so its links are merged into the "bundle"
                    // object already written, per option, instead of starting a new one.
                    putSelectedBundle(json, itemAndId);
                    putVariantSelections(json, product.getConfigurableProductOptions());
                    break;
                }
                case "simple": {
                    // For simple products, the product's options go under "items", and
                    // putSelectedBundle then writes its own "bundle" key.
                    putSimpleItems(true, product.getBundleProductOptions(), json);
                    putSelectedBundle(json, itemAndId);
                    break;
                }
                case "bundle": {
                    putBundleSelections(json, product.getBundleProductOptions());
                    putSelectedBundle(json, itemAndId);
                    break;
                }
                default:
                    break;
            }

            try {
                // Example: a price of 10 with a selected total of 3.0 gives 13.0 when
                // quantityChange reports an increase, and 7.0 otherwise.
                float delta = quantityChange.isIncreased() ? 0f + BundleItemMatcher.sumSelectedPrice(itemAndId) : 0f - BundleItemMatcher.sumSelectedPrice(itemAndId);
                this.price = this.price + delta;
                json.put("price", this.price);
                json.put("isDefault", false);
            } catch (JSONException ignore) {
            }
        }

        this.productJson = json.toString();
    }

    /**
     * Chooses the description in priority order: the second customization summary text when a
     * customization is given, then the product's own description, then the first summary text. It
     * stays null when all of them are empty.
     */
    public final void resolveDescription(ProductDbDto product, Customization customization) {
        this.description = null;
        CharSequence[] customizationText = TextFormatUtils.customizationSummary(product, customization);
        if (customization != null && !TextFormatUtils.isEmpty(customizationText[1])) {
            this.description = customizationText[1].toString();
        } else if (!TextFormatUtils.isEmpty(product.getDescription())) {
            this.description = product.getDescription();
        } else if (!TextFormatUtils.isEmpty(customizationText[0])) {
            this.description = customizationText[0].toString();
        }
    }

    /**
     * Writes the add-on links recorded in selectedBundle that are flagged as selected, walking the
     * option structure of this.product, which must be set and have bundle options. Quantities come
     * from the map's entry for a link id, not from the product's own link, using the same per-type
     * rules as putBundleSelections. The new entries are merged into any existing "bundle" object
     * by option id, so an option already there is replaced whole while other options stay. json is
     * changed in place and also returned as text.
     */
    public final String putSelectedBundle(JSONObject json, HashMap<Integer, ProductLinks> selectedBundle) {
        try {
            JSONObject selections = new JSONObject();
            for (int i = 0; i < this.product.getBundleProductOptions().size(); ++i) {
                BundleProductOptions options = (BundleProductOptions) this.product.getBundleProductOptions().get(i);
                if (options != null && options.getProductLinksList() != null) {
                    JSONObject links = new JSONObject();
                    for (int j = 0; j < options.getProductLinksList().size(); ++j) {
                        // A link counts only when its id is a key in selectedBundle that maps to a
                        // non-null entry whose selected flag is 1.
                        if (((ProductLinks) (options.getProductLinksList().get(j))) != null && selectedBundle.containsKey(((ProductLinks) (options.getProductLinksList().get(j))).getId()) && selectedBundle.get(((ProductLinks) (options.getProductLinksList().get(j))).getId()) != null && selectedBundle.get(((ProductLinks) (options.getProductLinksList().get(j))).getId()).getSelected() == 1) {
                            ProductLinks link = selectedBundle.get(((ProductLinks) (options.getProductLinksList().get(j))).getId());
                            if ("radio".equals(options.getType())) {
                                JSONObject qtyJson = new JSONObject();
                                // Always 1 here, since the entry was required to be selected.
                                int qty = link.getSelected();
                                if (qty > 0) {
                                    qtyJson.put("qty", qty);
                                    links.put(String.valueOf(link.getId()), qtyJson);
                                    selections.put(String.valueOf(options.getId()), links);
                                }
                            } else if (link.getSelectionQty() > 0 && "stepper".equals(options.getType())) {
                                JSONObject qtyJson = new JSONObject();
                                int qty = link.getSelectionQty();
                                if (qty > 0) {
                                    qtyJson.put("qty", qty);
                                    links.put(String.valueOf(link.getId()), qtyJson);
                                    selections.put(String.valueOf(options.getId()), links);
                                }
                            } else if (link.getSelected() > 0 && "checkbox".equals(options.getType())) {
                                JSONObject qtyJson = new JSONObject();
                                int qty = 0;
                                if (link.getSubOptionList() == null || link.getSubOptionList().size() <= 0) {
                                    qty = link.getSelected();
                                } else {
                                    // one past the index of the first selected sub-option, 0 if none
                                    for (int k = 0; k < link.getSubOptionList().size(); ++k) {
                                        SubOption subOption = (SubOption) link.getSubOptionList().get(k);
                                        if (subOption != null && subOption.getSelected() == 1) {
                                            qty = k + 1;
                                            break;
                                        }
                                    }
                                }

                                if (qty > 0) {
                                    qtyJson.put("qty", qty);
                                    links.put(String.valueOf(link.getId()), qtyJson);
                                    selections.put(String.valueOf(options.getId()), links);
                                }
                            }
                        }
                    }
                }
            }

            if (json.has("bundle")) {
                // Example: merging the new {"3": {"10": {"qty": 1}}} into an existing {"3": {"9":
                // {"qty": 1}}, "4": {...}} keeps option 4 and replaces option 3 with the link-10
                // entry.
                JSONObject existing = (JSONObject) json.get("bundle");
                Iterator<String> keys = selections.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    existing.put(key, (JSONObject) selections.get(key));
                }

                json.put("bundle", existing);
            } else {
                json.put("bundle", selections);
            }
        } catch (JSONException ignore) {
        }

        return json.toString();
    }
}
