/*
 * Turns a product's saved customization JSON into a UI customization object and checks whether a
 * saved customization still fits the current product. createCustomization takes the JSON from a
 * customization row, or failing that from a cart row, and clones the product's items and options.
 * It restores variant choices with BundleItemMatcher.restoreVariantSelections, picks the variant
 * item with buildConfigItemSelected and marks link and sub option selections with
 * applyCustomizationJson. isCustomizationModified compares saved options with the product's by id
 * and equals, through hasDuplicateOptionIds for bundle options, and keeps the outcome in the
 * isModified field that it returns.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.Customization;
import com.torlevex.api.db.entity.menu.CustomizationTable;
import com.torlevex.api.db.entity.menu.CustomizationUiDto;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.menu.SubOption;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class CustomizationHelper extends BundleItemMatcher {
    public Customization customization;
    /** Whether the saved customization no longer matches the product (see isCustomizationModified). */
    public boolean isModified;

    /**
     * Returns true when any candidate option has the same id as an existing option but is not
     * equal to it by equals, that is, a saved option whose current product version differs. Every
     * candidate is compared with every existing option, and the scan does not stop at the first
     * hit. Candidates whose id appears in no existing option are ignored, and empty lists give
     * false. Example: with existing ids 5 and 6, a candidate id 5 not equal to the existing 5
     * gives true, while a lone candidate id 9 gives false. Both lists must hold
     * BundleProductOptions or the casts throw ClassCastException.
     */
    public static boolean hasDuplicateOptionIds(
            List existingOptions, List candidateOptions) {
        boolean hasMismatch = false;
        for (int i = 0; i < candidateOptions.size(); ++i) {
            for (int j = 0; j < existingOptions.size(); ++j) {
                if (((BundleProductOptions) candidateOptions.get(i)).getId() == ((BundleProductOptions) existingOptions.get(j)).getId()
                        && !((BundleProductOptions) candidateOptions.get(i)).equals((BundleProductOptions) existingOptions.get(j))) {
                    hasMismatch = true;
                }
            }
        }
        return hasMismatch;
    }

    /**
     * Builds the variant selection for a configurable product. Every item of productDbDto is put
     * into the selection's item map under its three selector values joined with dashes, so values
     * 3, 7 and 9 give the key "3-7-9". BundleItemMatcher.findMatchingItem then chooses an item for
     * the given options. When it returns one, that item's final special price, sku and selector
     * values are copied in; when it returns null, the item, price and sku stay as the new
     * ConfigItemSelected had them.
     */
    public static ConfigItemSelected buildConfigItemSelected(
            ProductDbDto productDbDto, List options) {
        ConfigItemSelected configItemSelected = new ConfigItemSelected();
        configItemSelected.createHashMapForItems();
        List itemsList = productDbDto.getItemsList();
        // A null item list leaves the map empty and the selector values unset before the matcher
        // runs.
        if (itemsList != null) {
            for (int i = 0; i < itemsList.size(); ++i) {
                Item item = (Item) itemsList.get(i);
                configItemSelected.getHashMapForItems().put(
                        item.getSel1Value() + "-" + item.getSel2Value() + "-" + item.getSel3Value(),
                        item
                );
                // These three setters run for every item, so after the loop the selector values
                // are the last item's, and they stay that way when no item is matched below.
                configItemSelected.setSel1Value(item.getSel1Value());
                configItemSelected.setSel2Value(item.getSel2Value());
                configItemSelected.setSel3Value(item.getSel3Value());
            }
        }
        Item selectedItem = BundleItemMatcher.findMatchingItem(configItemSelected, options);
        if (selectedItem != null) {
            configItemSelected.setItem(selectedItem);
            configItemSelected.setPrice(selectedItem.getFinalSpecialPrice());
            configItemSelected.setSelectedItem(selectedItem.getSku());
            configItemSelected.setSel1Value(selectedItem.getSel1Value());
            configItemSelected.setSel2Value(selectedItem.getSel2Value());
            configItemSelected.setSel3Value(selectedItem.getSel3Value());
        }
        return configItemSelected;
    }

    /**
     * Writes the selections stored in customizationJson onto the option objects in
     * bundleProductOptions, in place. The JSON is read as {"bundle" or "items": {optionId:
     * {linkId: {"qty": n}}}}, with ids as numeric strings. An empty string returns at once and
     * keeps whatever selections the objects already had. Any other string first clears every link,
     * its selectionQty and its sub options, so options or links absent from the JSON end up
     * unselected.
     */
    public static void applyCustomizationJson(
            String customizationJson, ArrayList bundleProductOptions) {
        ArrayList arrayList = bundleProductOptions;
        if (TextFormatUtils.isEmpty(customizationJson)) {
            return;
        }
        // Clear every selection before applying the saved one.
        for (int i = 0; i < arrayList.size(); ++i) {
            BundleProductOptions options = (BundleProductOptions) arrayList.get(i);
            if (options != null && options.getProductLinksList() != null) {
                List productLinksList = options.getProductLinksList();
                if (productLinksList != null) {
                    for (int j = 0; j < productLinksList.size(); ++j) {
                        ProductLinks productLinks = (ProductLinks) productLinksList.get(j);
                        if (productLinks != null) {
                            productLinks.setSelected(0);
                            productLinks.setSelectionQty(0);
                            if (productLinks.getSubOptionList() != null
                                    && productLinks.getSubOptionList().size() > 0) {
                                List subOptionList = productLinks.getSubOptionList();
                                if (subOptionList != null) {
                                    for (int k = 0; k < subOptionList.size(); ++k) {
                                        SubOption subOption = (SubOption) subOptionList.get(k);
                                        if (subOption != null) {
                                            subOption.setSelected(0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Clearing has already run, so a string that fails to parse, caught below, leaves every
        // option unselected rather than as it was.
        try {
            JSONObject customizationObject = new JSONObject(customizationJson);
            if (customizationObject.has("bundle") || customizationObject.has("items")) {
                // When both keys exist, only "bundle" is read.
                JSONObject optionsObject = customizationObject.has("bundle")
                        ? (JSONObject) customizationObject.get("bundle")
                        : (JSONObject) customizationObject.get("items");
                Iterator iterator = optionsObject.keys();
                while (iterator.hasNext()) {
                    String optionIdString = (String) iterator.next();
                    JSONObject linksObject = (JSONObject) optionsObject.get(optionIdString);
                    // Each JSON option id is compared with every option's numeric id. An id that
                    // matches no option, or an option without links, is skipped silently.
                    for (int i = 0; i < arrayList.size(); ++i) {
                        BundleProductOptions options = (BundleProductOptions) arrayList.get(i);
                        if (options == null
                                || options.getId() != Integer.parseInt(optionIdString)
                                || options.getProductLinksList() == null) continue;
                        // Links are matched the same way by numeric id inside the chosen option,
                        // and the option's type decides how "qty" is applied.
                        Iterator iterator2 = linksObject.keys();
                        while (iterator2.hasNext()) {
                            String linkIdString = (String) iterator2.next();
                            JSONObject linkObject = (JSONObject) linksObject.get(linkIdString);
                            for (int k = 0; k < options.getProductLinksList().size(); ++k) {
                                ProductLinks links = (ProductLinks) options.getProductLinksList().get(k);
                                if (links == null || links.getId() != Integer.parseInt(linkIdString)) continue;
                                // For radio, selected takes the qty value as is, so {"qty": 1}
                                // selects the link and {"qty": 0} leaves it cleared; selectionQty
                                // stays 0.
                                if (options.getType().equalsIgnoreCase("radio")) {
                                    if (!linkObject.has("qty")) continue;
                                    links.setSelected((Integer) linkObject.get("qty"));
                                    continue;
                                }
                                // For stepper, any link entry that has qty is marked selected and
                                // qty becomes the count, so {"qty": 3} gives selected 1 and
                                // selectionQty 3.
                                if (options.getType().equalsIgnoreCase("stepper")) {
                                    if (!linkObject.has("qty")) continue;
                                    links.setSelected(1);
                                    links.setSelectionQty((Integer) linkObject.get("qty"));
                                    continue;
                                }
                                // For checkbox, a link with sub options treats qty as a choice
                                // among them, and a link without sub options is selected when qty
                                // is present and cleared when not. Any other type leaves the link
                                // as cleared above.
                                if (options.getType().equalsIgnoreCase("checkbox")) {
                                    if (links.getSubOptionList() != null
                                            && links.getSubOptionList().size() > 0) {
                                        // "qty" holds the 1-based index of the chosen sub option
                                        int qty = linkObject.has("qty")
                                                ? (Integer) linkObject.get("qty")
                                                : 0;
                                        // With three sub options, qty 2 sets only the second to 1
                                        // and the link to 1, while qty 0 or no qty sets all three
                                        // and the link to 0.
                                        for (int m = 0; m < links.getSubOptionList().size(); ++m) {
                                            SubOption subOption = (SubOption) links.getSubOptionList().get(m);
                                            if (subOption == null) continue;
                                            if (m + 1 == qty) {
                                                subOption.setSelected(1);
                                                continue;
                                            }
                                            subOption.setSelected(0);
                                        }
                                        boolean selected = qty > 0;
                                        links.setSelected(selected ? 1 : 0);
                                        continue;
                                    }
                                    if (linkObject.has("qty")) {
                                        links.setSelected((Integer) linkObject.get("qty"));
                                        links.setSelected(1);
                                        continue;
                                    }
                                    links.setSelected(0);
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (JSONException e) {
            // malformed customization is ignored
        }
    }

    /**
     * Sets isModified and returns it. A null customization gives false, and a "bundle" product
     * gives hasDuplicateOptionIds over its unsorted bundle options and the saved ones. A
     * "bundle_group" product gives true if a saved configurable option differs from the product's
     * option with the same id; otherwise the saved bundle options are compared with those of the
     * product item whose sku equals the saved selected item. For any other type id, or when no
     * item has that sku, isModified is not assigned and its earlier value is returned.
     */
    public final boolean isCustomizationModified(ProductDbDto productDbDto, Customization customization) {
        if (customization == null) {
            isModified = false;
        } else if (productDbDto.getTypeId().equalsIgnoreCase("bundle")) {
            List productOptions = productDbDto.getBundleProductOptionsWithOutSort();
            List selectedOptions = customization.getCustomizationUiDtoV1().getBundleProductOptions();
            isModified = CustomizationHelper.hasDuplicateOptionIds(productOptions, selectedOptions);
        } else if (productDbDto.getTypeId().equalsIgnoreCase("bundle_group")) {
            boolean optionMismatch = false;
            List configurableProductOptions = productDbDto.getConfigurableProductOptions();
            List customizationOptions = customization.getCustomizationUiDtoV1().getConfigurableProductOptions();
            // The same test as hasDuplicateOptionIds (equal id but not equals), written out here
            // because that method casts to BundleProductOptions and these are
            // ConfigurableProductOption objects.
            for (int i = 0; i < customizationOptions.size(); ++i) {
                for (int j = 0; j < configurableProductOptions.size(); ++j) {
                    if (((ConfigurableProductOption) customizationOptions.get(i)).getId() == ((ConfigurableProductOption) configurableProductOptions.get(j)).getId()
                            && !((ConfigurableProductOption) customizationOptions.get(i)).equals((ConfigurableProductOption) configurableProductOptions.get(j))) {
                        optionMismatch = true;
                    }
                }
            }
            // The item check runs only when the variant options still match; a mismatch already
            // settles the result as true.
            if (!optionMismatch) {
                Item selectedItem = null;
                // Takes the first non-null item in the product's list whose sku matches the saved
                // selection.
                for (int i = 0; i < productDbDto.getItemsList().size(); ++i) {
                    Item item = productDbDto.getItemsList().get(i);
                    // The sku is compared by string content.
                    if (item == null || !Objects.equals(item.getSku(), customization.getCustomizationUiDtoV1().getSelectedItem()))
                        continue;
                    selectedItem = item;
                    break;
                }
                if (selectedItem != null) {
                    isModified = CustomizationHelper.hasDuplicateOptionIds(
                        selectedItem.getBundleProductOptionsWithOutSort(),
                        customization.getCustomizationUiDtoV1().getBundleProductOptions()
                    );
                }
            } else {
                isModified = true;
            }
        }
        return isModified;
    }

    /**
     * Builds a Customization for productDbDto from a customization row if one is given, otherwise
     * from a cart row whose customization JSON is not empty, and returns null when neither
     * applies. Saved JSON with "isDefault": true also returns null, while JSON that fails to parse
     * at that check does not stop the build. "bundle_group" products get cloned items and
     * configurable options, the resolved variant item and its cloned bundle options with
     * selections marked. Other products get their cloned bundle options with selections marked.
     */
    public final Customization createCustomization(
            ProductDbDto productDbDto,
            CustomizationTable customizationTable,
            CartTable cartTable) {
        Customization result = null;
        if (customizationTable != null) {
            try {
                JSONObject customizationJsonObject = new JSONObject(customizationTable.getCustomization());
                if (customizationJsonObject.has("isDefault")
                        && (Boolean) customizationJsonObject.get("isDefault")) {
                    return null;
                }
            }
            catch (JSONException jSONException) {
                // empty catch block
            }
            result = new Customization();
            // The customization row supplies the product id and the add-on flag directly.
            result.setCustomizationTableProductId(customizationTable.getProductId());
            result.setIsAddOnAdded(customizationTable.getIsAddOnAdded());
            CustomizationUiDto uiDto = new CustomizationUiDto();
            if (productDbDto.getTypeId().equalsIgnoreCase("bundle_group")) {
                int i;
                // An item whose clone throws CloneNotSupportedException is skipped, so uiDto can
                // hold fewer items than the product; the option clones below behave the same way.
                ArrayList items = new ArrayList();
                for (i = 0; i < productDbDto.getItemsList().size(); ++i) {
                    try {
                        items.add((Item) ((Item) productDbDto.getItemsList().get(i)).clone());
                    }
                    catch (CloneNotSupportedException cloneNotSupportedException) {
                        // empty catch block
                    }
                }
                uiDto.setItems(items);
                ArrayList configurableProductOptions = new ArrayList();
                for (i = 0; i < productDbDto.getConfigurableProductOptions().size(); ++i) {
                    try {
                        configurableProductOptions.add((ConfigurableProductOption) ((ConfigurableProductOption) productDbDto.getConfigurableProductOptions().get(i)).clone());
                    }
                    catch (CloneNotSupportedException cloneNotSupportedException) {
                        // empty catch block
                    }
                }
                // Variant choices must be restored on the cloned configurable options before
                // buildConfigItemSelected runs, because it chooses the item from those options.
                BundleItemMatcher.restoreVariantSelections(customizationTable.getCustomization(), configurableProductOptions);
                uiDto.setConfigurableProductOptions(configurableProductOptions);
                ConfigItemSelected configItemSelected = CustomizationHelper.buildConfigItemSelected(
                        productDbDto, uiDto.getConfigurableProductOptions());
                // The chosen item's sku becomes uiDto's selected item, and isCustomizationModified
                // later looks the item up by this sku.
                uiDto.setSelectedItem(configItemSelected.getSelectedItem());
                // Bundle options come from the chosen item, not from the product. With no chosen
                // item, or an item without options, the list stays empty and
                // applyCustomizationJson has nothing to mark.
                ArrayList bundleProductOptionsList = new ArrayList();
                if (configItemSelected.getItem() != null
                        && configItemSelected.getItem().getBundleProductOptions() != null
                        && !configItemSelected.getItem().getBundleProductOptions().isEmpty()) {
                    for (i = 0; i < configItemSelected.getItem().getBundleProductOptions().size(); ++i) {
                        try {
                            bundleProductOptionsList.add((BundleProductOptions) ((BundleProductOptions) configItemSelected.getItem().getBundleProductOptions().get(i)).clone());
                        }
                        catch (CloneNotSupportedException cloneNotSupportedException) {
                            // empty catch block
                        }
                    }
                }
                CustomizationHelper.applyCustomizationJson(
                        customizationTable.getCustomization(), bundleProductOptionsList);
                uiDto.setBundleProductOptions(bundleProductOptionsList);
                // Attaches the marked options to the item in uiDto's items whose id equals the
                // chosen item's id, stopping at the first such item.
                for (i = 0; i < uiDto.getItems().size(); ++i) {
                    // configItemSelected.getItem() can be null here when no item matched, and then
                    // no item is updated.
                    if (configItemSelected.getItem() == null
                            || ((Item) uiDto.getItems().get(i)).getId() != configItemSelected.getItem().getId())
                        continue;
                    ((Item) uiDto.getItems().get(i)).setBundleProductOptions(uiDto.getBundleProductOptions());
                    break;
                }
            } else {
                // For other products, a null bundle option list on the product leaves an empty
                // list to mark.
                ArrayList bundleProductOptionsList = new ArrayList();
                if (productDbDto.getBundleProductOptions() != null) {
                    for (int i = 0; i < productDbDto.getBundleProductOptions().size(); ++i) {
                        try {
                            bundleProductOptionsList.add((BundleProductOptions) ((BundleProductOptions) productDbDto.getBundleProductOptions().get(i)).clone());
                        }
                        catch (CloneNotSupportedException cloneNotSupportedException) {
                            // empty catch block
                        }
                    }
                }
                applyCustomizationJson(customizationTable.getCustomization(), bundleProductOptionsList);
                uiDto.setBundleProductOptions(bundleProductOptionsList);
            }
            // Type id and prices are taken from the saved row, not from productDbDto.
            uiDto.setTypeId(customizationTable.getProductTypeId());
            uiDto.setSellingPrice(customizationTable.getSellingPrice());
            uiDto.setOrignalPrice(customizationTable.getSellingPrice());
            result.setCustomizationUiDtoV1(uiDto);
        } else if (cartTable != null
                && !TextFormatUtils.isEmpty(cartTable.getCustomization())) {
            // Same isDefault check as for the customization row, here on the cart JSON.
            try {
                JSONObject jsonObject = new JSONObject(cartTable.getCustomization());
                if (jsonObject.has("isDefault")
                        && (Boolean) jsonObject.get("isDefault")) {
                    return null;
                }
            }
            catch (JSONException jSONException) {
                // empty catch block
            }
            // The cart row's product id is used, but no add-on flag is copied from the row; for
            // bundle_group it is computed below from the marked selections.
            result = new Customization();
            result.setCustomizationTableProductId(cartTable.getProductId());
            CustomizationUiDto uiDto = new CustomizationUiDto();
            if (productDbDto.getTypeId().equalsIgnoreCase("bundle_group")) {
                int i;
                ArrayList items = new ArrayList();
                for (i = 0; i < productDbDto.getItemsList().size(); ++i) {
                    try {
                        items.add((Item) ((Item) productDbDto.getItemsList().get(i)).clone());
                    }
                    catch (CloneNotSupportedException cloneNotSupportedException) {
                        // empty catch block
                    }
                }
                uiDto.setItems(items);
                ArrayList configurableProductOptions = new ArrayList();
                for (i = 0; i < productDbDto.getConfigurableProductOptions().size(); ++i) {
                    try {
                        configurableProductOptions.add((ConfigurableProductOption) ((ConfigurableProductOption) productDbDto.getConfigurableProductOptions().get(i)).clone());
                    }
                    catch (CloneNotSupportedException cloneNotSupportedException) {
                        // empty catch block
                    }
                }
                // Same variant restore, item choice and bundle option marking as in the
                // customization-row branch, here fed by the cart JSON.
                BundleItemMatcher.restoreVariantSelections(cartTable.getCustomization(), configurableProductOptions);
                uiDto.setConfigurableProductOptions(configurableProductOptions);
                ConfigItemSelected configItemSelected = CustomizationHelper.buildConfigItemSelected(
                        productDbDto, uiDto.getConfigurableProductOptions());
                uiDto.setSelectedItem(configItemSelected.getSelectedItem());
                ArrayList bundleProductOptionsList = new ArrayList();
                if (configItemSelected.getItem() != null
                        && configItemSelected.getItem().getBundleProductOptions() != null
                        && !configItemSelected.getItem().getBundleProductOptions().isEmpty()) {
                    for (i = 0; i < configItemSelected.getItem().getBundleProductOptions().size(); ++i) {
                        try {
                            bundleProductOptionsList.add((BundleProductOptions) ((BundleProductOptions) configItemSelected.getItem().getBundleProductOptions().get(i)).clone());
                        }
                        catch (CloneNotSupportedException cloneNotSupportedException) {
                            // empty catch block
                        }
                    }
                }
                CustomizationHelper.applyCustomizationJson(
                        cartTable.getCustomization(), bundleProductOptionsList);
                uiDto.setBundleProductOptions(bundleProductOptionsList);
                if (uiDto.getBundleProductOptions() != null) {
                    List bundleProductAddOnOptions = uiDto.getBundleProductOptions();
                    // Stop at the first selected link of an add-on option.
                    for (i = 0; i < bundleProductAddOnOptions.size(); ++i) {
                        BundleProductOptions bundleProductAddOn = (BundleProductOptions) bundleProductAddOnOptions.get(i);
                        // Only options whose isAddon is 1 count, and one link with selected equal
                        // to 1 in any of them sets addOnAdded to 1.
                        if (((BundleProductOptions) bundleProductAddOnOptions.get(i)).getIsAddon() != 1
                                || bundleProductAddOn == null
                                || bundleProductAddOn.getProductLinksList() == null) continue;
                        for (int j = 0; j < bundleProductAddOn.getProductLinksList().size(); ++j) {
                            ProductLinks links = (ProductLinks) bundleProductAddOn.getProductLinksList().get(j);
                            if (links == null || links.getSelected() != 1) continue;
                            addOnAdded = 1;
                            break;
                        }
                        if (addOnAdded == 1) {
                            break;
                        }
                    }
                }
                result.setIsAddOnAdded(addOnAdded);
                // Same attachment of the marked options to the chosen item's copy as in the
                // customization-row branch.
                for (i = 0; i < uiDto.getItems().size(); ++i) {
                    if (configItemSelected.getItem() == null
                            || ((Item) uiDto.getItems().get(i)).getId() != configItemSelected.getItem().getId())
                        continue;
                    ((Item) uiDto.getItems().get(i)).setBundleProductOptions(uiDto.getBundleProductOptions());
                    break;
                }
            } else {
                // For other products from the cart, the product's bundle options are cloned and
                // marked from the cart JSON, and no add-on flag is set.
                ArrayList bundleProductOptionsList = new ArrayList();
                if (productDbDto.getBundleProductOptions() != null) {
                    for (int i = 0; i < productDbDto.getBundleProductOptions().size(); ++i) {
                        try {
                            bundleProductOptionsList.add((BundleProductOptions) ((BundleProductOptions) productDbDto.getBundleProductOptions().get(i)).clone());
                        }
                        catch (CloneNotSupportedException cloneNotSupportedException) {
                            // empty catch block
                        }
                    }
                }
                CustomizationHelper.applyCustomizationJson(
                        cartTable.getCustomization(), bundleProductOptionsList);
                uiDto.setBundleProductOptions(bundleProductOptionsList);
            }
            // Type id and prices come from the cart row.
            uiDto.setTypeId(cartTable.getProductTypeId());
            uiDto.setSellingPrice(cartTable.getSellingPrice());
            uiDto.setOrignalPrice(cartTable.getSellingPrice());
            result.setCustomizationUiDtoV1(uiDto);
        }
        return result;
    }
}
