/*
 * Keeps the local cart rows and the menu's per-product rows in step as products are added,
 * re-quantified or removed, and prepares a category's product list for display. Each cart write
 * builds or changes a CartTable, inserts it through the cart DAO, then calls notifyCartUpdated,
 * which sums the product's cart quantity into its ProductTable row. updateCartQuantity,
 * updateQuantity and syncRemovedProduct write on the RxJava io scheduler; the three add methods
 * write on the calling thread. buildProductList filters a category's products by the default
 * pickup type, adds subcategories as entries and hands all of it to ProductSorter.
 */
package lib.common.shared.support.core.internal;

import android.text.TextUtils;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.preference.PrefManager;
import com.google.gson.Gson;
import com.torlevex.api.db.dao.CartTableDao;
import com.torlevex.api.db.entity.menu.ProductTable;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.Customization;
import com.torlevex.api.db.entity.menu.CustomizationDetailData;
import com.torlevex.api.db.entity.menu.CustomizationTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.ProductServices;
import com.torlevex.api.db.entity.menu.ProductUiDto;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.config.AddressTypeConfig;
import com.torlevex.api.model.dpod.MenuPriceModel;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.CategoryModel;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.menu.utils.configure.ConfigurableDetailHelperUtil;
import com.torlevex.api.model.menu.utils.configure.ConfigureCustomizationHelperUtil;
import com.torlevex.api.model.menu.utils.simple.SimpleCustomizationHelperUtil;
import com.torlevex.api.model.menu.utils.simple.SimpleDetailHelperUtil;
import com.torlevex.api.model.others.Day;
import com.torlevex.api.model.others.DaySlots;

import io.reactivex.internal.observers.CallbackCompletableObserver;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.operators.completable.CompletableFromAction;

/**
 * Handles add/update/remove product in local cart.
 */
public final class ProductCartHelper extends BasePresenter {

    /**
     * Also passed to the BasePresenter constructor; most DAO calls below go through the inherited
     * deps field instead.
     */
    public final ConfigSyncManager configSyncManager;

    public ProductCartHelper(ConfigSyncManager configSyncManager) {
        super(configSyncManager);
        this.configSyncManager = configSyncManager;
    }

    /**
     * Returns the service modes a product is offered in when it is not offered
     * in the current pickup type, otherwise null.
     */
    public static ArrayList<AddressSubType> getServiceModes(ProductServices productServices) {
        // Null services give null. The other modes are built only when the product's flag for the
        // current default pickup type is 0: pickup DELIVERY with del 0, tak 1 and din 1 gives the
        // enabled STORE and DINEIN subtypes, while del 1 gives null.
        if (productServices != null) {
            switch (CheckoutUtils.INSTANCE.getDefaultPickupType()) {

                case "STORE":
                    if (productServices.getTak() == 0) {
                        return buildServiceModes(productServices);
                    }
                    break;

                case "DELIVERY":
                    if (productServices.getDel() == 0) {
                        return buildServiceModes(productServices);
                    }
                    break;

                case "CARHOP":
                    if (productServices.getCarHop() == 0) {
                        return buildServiceModes(productServices);
                    }
                    break;

                case "DINEIN":
                    if (productServices.getDin() == 0) {
                        return buildServiceModes(productServices);
                    }
                    break;

                // Pickup types without a case here, such as DRIVETHRU, end in null.
                default:
                    break;
            }


        }
        return null;
    }

    /**
     * Build list of available service modes.
     */
    public static ArrayList<AddressSubType> buildServiceModes(ProductServices productServices) {
        // Never null: an empty list comes back when productServices is null or no flagged mode has
        // an enabled subtype.
        ArrayList<AddressSubType> serviceModelArrayList = new ArrayList<>();

        if (productServices != null) {

            // Subtypes of every address type config are pooled into one list so findEnabledSubType
            // can search them by mode name; configs with a null or empty subtype list add nothing.
            List<AddressTypeConfig> addressTypeConfigs = PrefManager.getInstance().getAddressTypeConfigs();
            ArrayList<AddressSubType> subList = new ArrayList<>();
            if (addressTypeConfigs != null && addressTypeConfigs.size() > 0) {
                for (int i = 0; i < addressTypeConfigs.size(); i++) {
                    if (addressTypeConfigs.get(i).getSubType() != null && addressTypeConfigs.get(i).getSubType().size() > 0) {
                        subList.addAll(addressTypeConfigs.get(i).getSubType());
                    }
                }

            }

            // Modes are added in the fixed order STORE, CARHOP, DINEIN, DELIVERY, and only for
            // flags equal to 1. The current mode is not excluded here; getServiceModes calls this
            // only when that mode's flag is 0.
            if (productServices.getTak() == 1) {
                AddressSubType takeAwaySubType = CheckoutUtils.INSTANCE.findEnabledSubType("STORE", subList);
                if (takeAwaySubType != null) {
                    serviceModelArrayList.add(takeAwaySubType);
                }
            }
            if (productServices.getCarHop() == 1) {
                AddressSubType carHopSubType = CheckoutUtils.INSTANCE.findEnabledSubType("CARHOP", subList);
                if (carHopSubType != null) {
                    serviceModelArrayList.add(carHopSubType);
                }
            }
            if (productServices.getDin() == 1) {
                AddressSubType dineInSubType = CheckoutUtils.INSTANCE.findEnabledSubType("DINEIN", subList);
                if (dineInSubType != null) {
                    serviceModelArrayList.add(dineInSubType);
                }

            }

            if (productServices.getDel() == 1) {
                AddressSubType deliverySubType = CheckoutUtils.INSTANCE.findEnabledSubType("DELIVERY", subList);
                if (deliverySubType != null) {
                    serviceModelArrayList.add(deliverySubType);
                }
            }
        }

        return serviceModelArrayList;
    }

    /**
     * True only for a logged-in user whose pending count is zero, both read from the manager's
     * PrefManager.
     */
    public final boolean isLoggedInWithoutPending() {
        ConfigSyncManager manager = this.configSyncManager;
        return manager.prefManager.isLoggedIn() && manager.prefManager.getPendingCount() == 0;
    }

    // ==================== CART QUANTITY UPDATE ====================

    /**
     * Update cart quantity: tracks the change, then saves the product and creates or updates its cart row.
     */
    public synchronized void updateCartQuantity(float filterPrice,float firstOptionPrice, QuantityChange quantityChange, CartTable cartTable, Customization customization, ProductDbDto clickedProduct) {

        // Tracking and the cart-changed marks run before the branch, so removals are tracked and
        // stamped as well.
        ProductViewTracker.track(clickedProduct.getId(), configSyncManager.prefManager.getCustomerKey());

        configSyncManager.prefManager.onCartChanged();
        PrefManager.getInstance().setCartChangeTime(System.currentTimeMillis());

        // Zero or a negative quantity counts as removal: every cart row of the product is deleted,
        // whatever cartTable was passed in.
        if (quantityChange.getQuantity() <= 0) {

            AnalyticsTracker3.trackRemoveFromCart(
                    customization,
                    clickedProduct,
                    HomeDataRepository.getStoreId()
            );
            // syncRemovedProduct stamps the cart-change time again and schedules the deletes on
            // the io scheduler.
            syncRemovedProduct(clickedProduct);
        }
        else {

            // The analytics events fire before any write is scheduled, so they are logged even if
            // a later write fails.
            ProductAddEvents.logProductAdded(clickedProduct.getName() , clickedProduct.getId() , clickedProduct.getCatId() ,
                   filterPrice , HomeDataRepository.getStoreId(), clickedProduct.getCategoryName());

            AnalyticsTracker3.trackAddToCartWithCustomization(
                    clickedProduct,
                    customization,
                    HomeDataRepository.getStoreId(),
                    quantityChange.getQuantity()
            );

            AnalyticsTracker.INSTANCE.trackAddToCart(
                    null,
                    clickedProduct,
                    customization,
                    HomeDataRepository.getStoreId(),
                    quantityChange.getQuantity(),
                    "Menu"
            );
            // The product image goes to the repository's cartImageMediator before any write runs.
            configSyncManager.homeDataRepository.cartImageMediator.setValue(clickedProduct.getImage());
            // A fresh helper per call carries the customization, flags, price, JSON and quantity
            // from the build steps to the writes scheduled below.
            CustomizationHelper updateHelper = new CustomizationHelper();
            updateHelper.customization = customization;
            // Whether the customization differs from the product's defaults must be known before
            // the customization JSON is built, which takes it as its first argument.
            boolean customized = updateHelper.isCustomizationModified(clickedProduct, customization);

            // the option price wins over the filter price when one is given
            float cartPrice = firstOptionPrice > 0.0F ? firstOptionPrice : filterPrice;

            // For example firstOptionPrice 0 with filterPrice 12.5 passes 12.5, and
            // firstOptionPrice 15 passes 15 whatever the filter price.
            updateHelper.buildProductJson(customized, clickedProduct, customization, cartPrice, null);
            // The description is resolved after pricing, so the row carries the applied price.
            updateHelper.resolveDescription(clickedProduct, customization);
            // Set before any write is scheduled, since both branches below read the quantity from
            // the helper.
            updateHelper.quantityChange = quantityChange;

            // The customization save and the cart write are separate subscriptions on the io
            // scheduler, so nothing orders one against the other; each reports errors to an
            // ErrorConsumer and completion to an ActionDispatcher.
            Scheduler scheduler = Schedulers.io();
            new CompletableFromAction(() -> saveCustomization(clickedProduct, updateHelper.productJson, null, updateHelper.price))
                    .subscribeOn(scheduler)
                    .subscribe(new CallbackCompletableObserver(new ErrorConsumer(2), new ActionDispatcher(5)));


            // Without an existing row a new one is built from the helper; otherwise the given row
            // keeps its fields and only takes the new quantity before it is inserted again.
            if (cartTable == null) {

                new CompletableFromAction(() -> addCartRow(updateHelper))
                        .subscribeOn(scheduler)
                        .subscribe(new CallbackCompletableObserver(new ErrorConsumer(2), new ActionDispatcher(5)));

            } else {

                // The lambda changes the caller's cartTable object itself, on the io thread.
                new CompletableFromAction(() -> {
                    cartTable.setQuantity(updateHelper.quantityChange.getQuantity());
                    deps.adpDataManager.getDBManager().getCartTableDao().insert(cartTable);
                    // Runs after the insert within the same action, so the recomputed total
                    // includes the new quantity.
                    notifyCartUpdated(clickedProduct, updateHelper.isCustomized);
                })
                        .subscribeOn(scheduler)
                        .subscribe(new CallbackCompletableObserver(new ErrorConsumer(2), new ActionDispatcher(5)));


            }
        }

    }

    /** A new cart row for the product priced and customized in {@code helper}. */
    private void addCartRow(CustomizationHelper helper) {
        // Reads product, price, productJson, isCustomized and quantityChange from the helper as
        // updateCartQuantity left it, and runs inside that method's io-scheduler action.
        ProductDbDto product = helper.product;
        CartTable row = new CartTable();
        row.setName(product.getName());
        row.setImage(product.getImage());
        row.setProductId(product.getId());
        row.setCatId(product.getCatId());
        // Two setCustomization calls with different arguments: the customized flag first, then the
        // customization JSON text.
        row.setCustomization(helper.isCustomized);
        row.setCustomization(helper.productJson);
        row.setProductTypeId(product.getTypeId());
        row.setOriginalProductTypeId(product.getOriginalProductTypeId());
        row.setSellingPrice(helper.price);
        row.setOriginalPrice(product.getOriginalPrice());
        row.setSpecialPrice(product.getSpecialPrice());
        row.setQuantity(helper.quantityChange.getQuantity());
        // The country is upper-cased here, as in every row this class writes.
        row.setCountry(PrefManager.getCountry().toUpperCase());
        row.setLanguage(PrefManager.getLanguage());
        row.setParentId(product.getParentId());
        // Each row built in this class calls setPrimaryId after its ids, country and language are
        // set.
        row.setPrimaryId();
        deps.adpDataManager.getDBManager().getCartTableDao().insert(row);
        notifyCartUpdated(product, helper.isCustomized);
    }

    // ==================== ADD PRODUCT TO CART ====================

    /**
     * Add a customized product to cart.
     */
    public void addCustomizedProduct(CustomizationTable tempCustomizationTable, ProductDbDto
            finalProduct, int quantity) {
        // Writes on the calling thread; price and the customization texts come from the saved
        // CustomizationTable.
        CartTable tempCartTable = new CartTable();

        tempCartTable.setName(finalProduct.getName());
        tempCartTable.setImage(finalProduct.getImage());
        tempCartTable.setProductId(finalProduct.getId());
        tempCartTable.setCatId(finalProduct.getCatId());
        tempCartTable.setCustomization(tempCustomizationTable != null);
        tempCartTable.setCustomization(tempCustomizationTable.getCustomization());
        tempCartTable.setProductTypeId(finalProduct.getTypeId());
        tempCartTable.setOriginalProductTypeId(finalProduct.getOriginalProductTypeId());
        tempCartTable.setSellingPrice(tempCustomizationTable.getSellingPrice());
        tempCartTable.setQuantity(quantity);
        configSyncManager.prefManager.getClass();
        tempCartTable.setCountry(PrefManager.getCountry().toUpperCase());
        configSyncManager.prefManager.getClass();
        tempCartTable.setLanguage(PrefManager.getLanguage());
        tempCartTable.setParentId(finalProduct.getParentId());
        tempCartTable.setPrimaryId();
        tempCartTable.setOriginalPrice(finalProduct.getOriginalPrice());
        tempCartTable.setSpecialPrice(finalProduct.getSpecialPrice());
        tempCartTable.setCustomizationData(tempCustomizationTable.getCustomizationDataCart());
        // Goes through configSyncManager's data manager, where the other two add methods use deps.
        configSyncManager.adpDataManager.getDBManager().getCartTableDao().insert(tempCartTable);

        // The product row is flagged customized after every add through this method.
        notifyCartUpdated(finalProduct, true);
    }

    /**
     * Add a configurable product to cart.
     */
    public void addConfigurableToCart(ConfigureCustomizationHelperUtil customizationHelperUtil,
                                      ProductDbDto clickedProduct,
                                      ConfigurableDetailHelperUtil configurableDetailHelperUtil,
                                      int quantity) {
        // Priced by the detail helper's total; the customization flag and JSON come from the
        // customization helper. Writes on the calling thread.
        CartTable tempCartTable = new CartTable();

        tempCartTable.setName(clickedProduct.getName());
        tempCartTable.setImage(clickedProduct.getImage());
        tempCartTable.setProductId(clickedProduct.getId());
        tempCartTable.setCatId(clickedProduct.getCatId());
        tempCartTable.setCustomization(customizationHelperUtil.isCustomize());
        tempCartTable.setCustomization(customizationHelperUtil.getCustomization());
        tempCartTable.setProductTypeId(clickedProduct.getTypeId());
        tempCartTable.setOriginalProductTypeId(clickedProduct.getOriginalProductTypeId());
        tempCartTable.setSellingPrice(configurableDetailHelperUtil.getTotalPrice());
        tempCartTable.setOriginalPrice(clickedProduct.getOriginalPrice());
        tempCartTable.setSpecialPrice(clickedProduct.getSpecialPrice());
        tempCartTable.setQuantity(quantity);
        deps.prefManager.getClass();
        tempCartTable.setCountry(PrefManager.getCountry().toUpperCase());
        deps.prefManager.getClass();
        tempCartTable.setLanguage(PrefManager.getLanguage());
        tempCartTable.setParentId(clickedProduct.getParentId());
        tempCartTable.setPrimaryId();

        CustomizationDetailData customizationDataCart = customizationHelperUtil.getCustomizationDetailDataCart();
        // A null detail stays null in the row instead of turning into the JSON text null.
        String customizationData = customizationDataCart == null ? null : new Gson().toJson(customizationDataCart);

        tempCartTable.setCustomizationData(customizationData);
        deps.adpDataManager.getDBManager().getCartTableDao().insert(tempCartTable);

        notifyCartUpdated(clickedProduct, customizationHelperUtil.isCustomize());
    }

    /**
     * Add a simple product to cart.
     */
    public void addSimpleToCart(SimpleCustomizationHelperUtil customizationHelperUtil,
                                ProductDbDto clickedProduct, SimpleDetailHelperUtil
                                        simpleDetailHelperUtil, int quantity) {
        // Same row shape as addConfigurableToCart, priced by the simple detail helper's total;
        // writes on the calling thread.
        CartTable tempCartTable = new CartTable();

        tempCartTable.setName(clickedProduct.getName());
        tempCartTable.setImage(clickedProduct.getImage());
        tempCartTable.setProductId(clickedProduct.getId());
        tempCartTable.setCatId(clickedProduct.getCatId());
        tempCartTable.setCustomization(customizationHelperUtil.isCustomize());
        tempCartTable.setCustomization(customizationHelperUtil.getCustomization());
        tempCartTable.setProductTypeId(clickedProduct.getTypeId());
        tempCartTable.setOriginalProductTypeId(clickedProduct.getOriginalProductTypeId());
        tempCartTable.setSellingPrice(simpleDetailHelperUtil.getTotalPrice());
        tempCartTable.setQuantity(quantity);
        deps.prefManager.getClass();
        tempCartTable.setCountry(PrefManager.getCountry().toUpperCase());
        deps.prefManager.getClass();
        tempCartTable.setLanguage(PrefManager.getLanguage());
        tempCartTable.setOriginalPrice(clickedProduct.getOriginalPrice());
        tempCartTable.setSpecialPrice(clickedProduct.getSpecialPrice());
        tempCartTable.setParentId(clickedProduct.getParentId());
        tempCartTable.setPrimaryId();

        CustomizationDetailData simpleCustomizationDataCart = customizationHelperUtil.getCustomizationDetailDataCart();
        String simpleCustomizationData = simpleCustomizationDataCart == null ? null : new Gson().toJson(simpleCustomizationDataCart);

        tempCartTable.setCustomizationData(simpleCustomizationData);
        deps.adpDataManager.getDBManager().getCartTableDao().insert(tempCartTable);

        notifyCartUpdated(clickedProduct, customizationHelperUtil.isCustomize());
    }

    /**
     * Sets the product's quantity in the cart to the requested one: the difference goes to the
     * product's cart rows from the last one back, each deleted when nothing of it is left. Runs off the main
     * thread.
     */
    public void updateQuantity(ProductDbDto product, QuantityChange quantityChange) {
        // Nothing happens when the product has no cart rows, so this never creates one.
        new CompletableFromAction(() -> {
            CartTableDao dao = deps.adpDataManager.getDBManager().getCartTableDao();
            List<CartTable> rows = dao.getCartsByPrimaryId(CheckoutManager.getProductKey(product));
            if (rows == null || rows.isEmpty()) {
                return;
            }
            // Example: rows of 2 and 3 (total 5) with 1 requested give -4. The last row becomes -1
            // and is deleted, -1 carries over, the first row becomes 1 and is kept, leaving a
            // total of 1. Requesting 7 gives +2, which goes to the last row alone.
            int difference = quantityChange.getQuantity() - dao.getTotalQuantityProduct(CheckoutManager.getProductKey(product));
            // Walks back from the last row and stops once nothing is left to apply or the rows run
            // out.
            for (int i = rows.size() - 1; i >= 0 && difference != 0; i--) {
                CartTable last = rows.get(i);
                int quantity = last.getQuantity() + difference;
                // A positive result absorbs the whole difference, so the carry becomes 0 and the
                // loop ends; a negative one is what earlier rows still have to take.
                difference = Math.min(quantity, 0);
                last.setQuantity(quantity);
                // A row at 0 or below is deleted by id instead of stored.
                if (last.getQuantity() > 0) {
                    dao.insert(last);
                } else {
                    dao.delete(last.getId());
                }
            }
            // The product row is flagged not customized whatever its remaining rows hold.
            notifyCartUpdated(product, false);
        }).subscribeOn(Schedulers.io())
                .subscribe(new CallbackCompletableObserver(new ErrorConsumer(2), new ActionDispatcher(5)));
    }

    /**
     * Keeps the product's row (what the menu draws its stepper from) in step with the cart: the
     * quantity of all the product's cart rows, and whether it was customized. Called off the main
     * thread after a cart write.
     */
    public void notifyCartUpdated(ProductDbDto product, boolean isCustomized) {
        // The product row is looked up by the same key its cart rows are summed by.
        String key = CheckoutManager.getProductKey(product);
        int quantity = deps.adpDataManager.getDBManager().getCartTableDao().getTotalQuantityProduct(key);
        ProductTable productTable = deps.adpDataManager.getDBManager().getProductTableDao().getProductByPrimaryId(key);
        // With no row yet for the product, a minimal one is built from its ids, country and
        // language so the quantity can be stored.
        if (productTable == null) {
            productTable = new ProductTable();
            productTable.setProductId(product.getId());
            productTable.setCatId(product.getCatId());
            productTable.setCountry(PrefManager.getCountry().toUpperCase());
            productTable.setLanguage(PrefManager.getLanguage());
            productTable.setPrimaryId();
        }
        productTable.setQuantity(quantity);
        // The customized flag is replaced on each call; the caller's value wins over what the row
        // held.
        productTable.setCustomization(isCustomized);
        deps.adpDataManager.getDBManager().getProductTableDao().insert(productTable);
    }

    /**
     * A size picked on the menu for a configurable product: the product's row is marked as
     * customized, so the menu draws it with the saved pick.
     */
    public void openConfigurable(BundleItemFactory item) {
        notifyCartUpdated(item.product, true);
    }

    /**
     * Remembers the customization picked for the product, for the product's current version
     * (the customization screen starts from it while the product's updatedAt is unchanged).
     */
    public void saveCustomization(ProductDbDto product, String customization, CustomizationDetailData detail, float price) {
        // A fresh entity on each call; the product key goes into both key fields.
        CustomizationTable table = new CustomizationTable();
        table.setProductId(product.getId());
        table.setCatId(product.getCatId());
        table.setParentId(product.getParentId());
        table.setProductTypeId(product.getTypeId());
        table.setSellingPrice(price);
        table.setCustomization(customization);
        // A null detail is stored as null, not as JSON text.
        table.setCustomizationDataCart(detail == null ? null : new Gson().toJson(detail));
        table.setCountry(PrefManager.getCountry().toUpperCase());
        table.setLanguage(PrefManager.getLanguage());
        table.setUpdatedAt(product.getUpdatedAt());
        table.setMenuIdTempIdProductIdCountry(CheckoutManager.getProductKey(product));
        table.setProductIdCountry(CheckoutManager.getProductKey(product));
        deps.adpDataManager.getDBManager().getCustomizationTableDao().insert(table);
    }

    // ==================== REMOVE PRODUCT FROM CART ====================

    /**
     * Sync after removing a product from cart.
     */
    public void syncRemovedProduct(ProductDbDto clickedProduct) {
        // The cart is marked changed on the calling thread, before the deletes are scheduled.
        PrefManager prefManager = configSyncManager.prefManager;
        prefManager.onCartChanged();
        PrefManager.getInstance().setCartChangeTime(System.currentTimeMillis());

        // The product row update is chained with andThen, so it runs only after the delete action
        // completes and reads the total left by it.
        new CompletableFromAction(() -> {
            // Every cart row of the product goes.
            CartTableDao dao = deps.adpDataManager.getDBManager().getCartTableDao();
            List<CartTable> rows = dao.getCartsByPrimaryId(CheckoutManager.getProductKey(clickedProduct));
            // A null list from the DAO means nothing to delete.
            if (rows != null) {
                for (CartTable row : rows) {
                    dao.delete(row.getId());
                }
            }
        }).andThen(new CompletableFromAction(() -> notifyCartUpdated(clickedProduct, false)))
                .subscribeOn(Schedulers.io())
                .subscribe(new CallbackCompletableObserver(new ErrorConsumer(2), new ActionDispatcher(5)));
    }

    // ==================== MENU DATA PROCESSING ====================

    /**
     * Build product list with service mode filtering and sorting.
     */
    public void buildProductList(int categoryId, Result<CategoryModel> updatedCategory,
                                  List<CategoryModel> allCategoryList, List<MenuPriceModel> menuPrice) {
        // With no products nothing is done: no subcategory entries are built and the category's
        // ProductUiDto list is left as it was.
        if (updatedCategory.getData() != null && updatedCategory.getData().getProducts() != null && updatedCategory.getData().getProducts().size() > 0) {
            ArrayList<ProductUiDto> categoryItemsList = new ArrayList<>();
            List<ProductDbDto> items = updatedCategory.getData().getProducts();

            ArrayList<ProductUiDto> allUnavailableProductList = new ArrayList<>();
            ArrayList<ProductUiDto> unAvailableProductList = new ArrayList<>();
            ArrayList<ProductUiDto> availableProductList = new ArrayList<>();

            // Products with null services skip the filter and are always listed.
            for (int k = 0; k < items.size(); k++) {
                if (items.get(k).getServices() != null) {
                    ProductServices productServices = items.get(k).getServices();

                    if (productServices != null)
                        switch (CheckoutUtils.INSTANCE.getDefaultPickupType()) {

                            // break leaves the switch and keeps the product; continue jumps to the
                            // next product. A product stays only when its flag for the current
                            // pickup type is 1, and an unknown pickup type drops it.
                            case "DRIVETHRU":
                                if (productServices.getDriveThru() == 1) {
                                    break;
                                } else {
                                    continue;
                                }

                            case "STORE":
                                if (productServices.getTak() == 1) {
                                    break;
                                } else {
                                    continue;
                                }

                            case "CARHOP":
                                if (productServices.getCarHop() == 1) {
                                    break;
                                } else {
                                    continue;
                                }

                            case "DINEIN":
                                if (productServices.getDin() == 1) {
                                    break;
                                } else {
                                    continue;
                                }

                            case "DELIVERY":
                                if (productServices.getDel() == 1) {
                                    break;
                                } else {
                                    continue;
                                }

                            default:
                                continue;
                        }
                }

                ProductUiDto productUiDto = new ProductUiDto();


                // The product's first category id wins; categoryId is used only when that list is
                // null or empty.
                items.get(k).setCatId((items.get(k).getCategories() != null &&  items.get(k).getCategories().size()>0) ? items.get(k).getCategories().get(0) : categoryId);

                items.get(k).setmServiceModeList(getServiceModes(items.get(k).getServices()));
                productUiDto.setProductDbDto(items.get(k));

                categoryItemsList.add(productUiDto);
            }
                // Subcategories whose parentId equals the updated category's id become
                // pseudo-products carrying the category's id, name, slots, assets, services and
                // position.
                if (allCategoryList != null) {

                    for (int a = 0; a < allCategoryList.size(); a++) {
                        // subcategories of this category are listed as entries too
                        if (allCategoryList.get(a).getParentId() == updatedCategory.getData().getId()) {
                            ProductUiDto productUiDto = new ProductUiDto();
                            ProductDbDto product = new ProductDbDto();
                            product.setId(allCategoryList.get(a).getId());
                            product.setName(allCategoryList.get(a).getName());
                            product.setParentId(allCategoryList.get(a).getParentId());
                            product.setAvailableDaySlot(allCategoryList.get(a).getAvailableDaySlot());
                            product.setAssets(allCategoryList.get(a).getAssets());
                            product.setUpdatedAt(allCategoryList.get(a).getUpdatedAt());
                            product.setCategoryCode(allCategoryList.get(a).getCode());
                            product.setServices(allCategoryList.get(a).getServices());
                            product.setmServiceModeList(getServiceModes(allCategoryList.get(a).getServices()));

                            product.setPosition(allCategoryList.get(a).getPosition());
                            productUiDto.setProductDbDto(product);


                            // A subcategory with no day-slot object goes to the unavailable list
                            // without any hours or service-mode check.
                            if (allCategoryList.get(a).getAvailableDaySlot() != null) {

                                // It is checked for service modes when isDaySlotsNull is true or a
                                // slot is open now; otherwise it lands in
                                // allUnavailableProductList.
                                if (allCategoryList.get(a).getAvailableDaySlot().isDaySlotsNull() || isAvailableNow(allCategoryList.get(a).getAvailableDaySlot())) {
                                    // A subcategory counts as available only when getServiceModes
                                    // finds alternatives; a null result, meaning it is offered in
                                    // the current mode, puts it in the unavailable list. The names
                                    // read the other way round: the sort below takes the
                                    // unavailable list as the one served in the current mode.
                                    if (getServiceModes(allCategoryList.get(a).getServices()) != null && (getServiceModes(allCategoryList.get(a).getServices())).size() != 0) {
                                        availableProductList.add(productUiDto);
                                    } else {
                                        unAvailableProductList.add(productUiDto);
                                    }
                                } else {
                                    allUnavailableProductList.add(productUiDto);
                                }
                            } else {
                                unAvailableProductList.add(productUiDto);
                            }
                        }
                    }
                }



                // The third argument is always an empty set; the fourth holds ids of listed
                // products with day slots, and selected ids come from the networkRepository
                // LiveData.
                ArrayList<ProductUiDto> listAfterSort = ProductSorter.sort(
                        categoryItemsList,
                        getSelectedCategoryIds(),
                        new HashSet<>(),
                        collectAvailableIds(categoryItemsList),
                        unAvailableProductList,
                        availableProductList,
                        allUnavailableProductList,
                        menuPrice
                );
                // The sorted list replaces the category's ProductUiDto list on the Result passed
                // in.
                updatedCategory.getData().setProductUiDto(listAfterSort);

        }
    }

    // ==================== AVAILABILITY HELPERS ====================

    /**
     * Check if the current time falls within any of today's day slots.
     */
    public final boolean isAvailableNow(DaySlots daySlots) {
        // A weekday string outside the switch leaves todayDaySlots null, and the method returns
        // false.
        String currentWeekDay = TimeUtils.getWeekDay(configSyncManager.prefManager.getTimeZoneId());
        List<Day> todayDaySlots = null;
        switch (currentWeekDay) {
            case "SAT":
                todayDaySlots = daySlots.getSat();
                break;
            case "SUN":
                todayDaySlots = daySlots.getSun();
                break;
            case "MON":
                todayDaySlots = daySlots.getMon();
                break;
            case "TUE":
                todayDaySlots = daySlots.getTue();
                break;
            case "WED":
                todayDaySlots = daySlots.getWed();
                break;
            case "THU":
                todayDaySlots = daySlots.getThu();
                break;
            case "FRI":
                todayDaySlots = daySlots.getFri();
                break;
        }

        boolean isAvailableNow = false;
        if (todayDaySlots != null && todayDaySlots.size() > 0) {
            // Slots are tried in order and the first open one ends the loop.
            for (int k = 0; k < todayDaySlots.size(); k++) {
                Day time = todayDaySlots.get(k);
                // Slots that are null or miss either bound are skipped.
                if (time != null && !TextUtils.isEmpty(time.getFrom()) && !TextUtils.isEmpty(time.getTo())) {
                    String openingTime = time.getFrom();
                    String closingTime = time.getTo();
                    String timeZoneId = configSyncManager.prefManager.getTimeZoneId();
                    try {
                        SimpleDateFormat formatDate1 = new SimpleDateFormat("dd-MMM-yyyy HH:mm", DateFormatSymbols.getInstance(Locale.ROOT));
                        // An empty time zone id falls back to Asia/Dubai for both formatters.
                        formatDate1.setTimeZone(TimeZone.getTimeZone(!TextFormatUtils.isEmpty(timeZoneId) ? timeZoneId : "Asia/Dubai"));
                        Date date1 = Calendar.getInstance().getTime();
                        // Now is formatted to the minute, so 22:00:45 reads as 22:00 and still
                        // counts inside a slot ending at 22:00.
                        String strDate1 = formatDate1.format(date1);

                        SimpleDateFormat formatDate = new SimpleDateFormat("dd-MMM-yyyy", DateFormatSymbols.getInstance(Locale.ROOT));
                        formatDate.setTimeZone(TimeZone.getTimeZone(!TextFormatUtils.isEmpty(timeZoneId) ? timeZoneId : "Asia/Dubai"));
                        Date date = Calendar.getInstance().getTime();
                        String strDate = formatDate.format(date);

                        Calendar next = Calendar.getInstance();
                        next.setTime(TimeUtils.parseDateTime(strDate1));

                        Calendar start = Calendar.getInstance();
                        // Both bounds are built on today's date, formatted in the saved time zone,
                        // from the slot's from and to texts.
                        start.setTime(TimeUtils.parseDateTime(strDate + " " + openingTime));

                        Calendar end = Calendar.getInstance();
                        end.setTime(TimeUtils.parseDateTime(strDate + " " + closingTime));
                        if (end.before(start)) {
                            end.add(Calendar.DATE, 1);
                        }
                        // Both bounds are inclusive, e.g. a slot 10:00 to 22:00 is open at 10:00
                        // and at 22:00. A slot ending after midnight (22:00 to 02:00) ends on the
                        // next day.
                        if (next.getTimeInMillis() >= start.getTimeInMillis() && next.getTimeInMillis() <= end.getTimeInMillis()) {
                            isAvailableNow = true;
                            break;
                        }
                    } catch (Exception e) {
                        // A slot whose times fail to parse is skipped, not taken as open.
                        continue;
                    }
                }
            }
        }
        return isAvailableNow;
    }

    /**
     * Collect IDs of products that have day slots set.
     */
    public final HashSet<Integer> collectAvailableIds(List<ProductUiDto> products) {
        // A product counts only when its slot object exists and isDaySlotsNull is false; whether
        // it is open now is not checked. Null entries and entries without a ProductDbDto are left
        // out.
        HashSet<Integer> availableIds = new HashSet<>();
        String curDayOfWeek = TimeUtils.getWeekDay(configSyncManager.prefManager.getTimeZoneId());
        for (int y = 0; y < products.size(); y++) {
            if (products.get(y) != null && products.get(y).getProductDbDto() != null && products.get(y).getProductDbDto().getAvailableDaySlot() != null) {
                if (!products.get(y).getProductDbDto().getAvailableDaySlot().isDaySlotsNull()) {
                    availableIds.add(products.get(y).getProductDbDto().getId());
                }
            }
        }
        return availableIds;
    }

    /**
     * Get currently selected category IDs from selectedCategoryIds LiveData.
     */
    public final HashSet<Integer> getSelectedCategoryIds() {
        // Always a new set, empty when the LiveData holds null or an empty list; repeated ids
        // collapse into one.
        HashSet<Integer> selected = new HashSet<>();
        List<Integer> cats = configSyncManager.networkRepository.selectedCategoryIds.getValue();
        if (cats != null && cats.size() > 0) selected.addAll(cats);
        return selected;
    }

    public final SavedAddress getSavedAddress() {
        // Read from PrefManager on every call; nothing is cached here.
        return configSyncManager.prefManager.getSavedAddress();
    }

    /** Ordering needs a chosen delivery address or store. */
    public final boolean isOrderingAllowed() {
        return getSavedAddress() != null;
    }

    /** The saved price config is missing or expired, so the menu's prices must be fetched again. */
    public final boolean needsRefresh() {
        // The null check short-circuits, so isPriceConfigValid never receives null.
        return getPriceConfig() == null || !CheckoutManager.isPriceConfigValid(getPriceConfig());
    }

    /** The order mode picked on the order-mode tabs. */
    public final String getOrderMode() {
        return configSyncManager.prefManager.getOrderMode();
    }

    // ==================== CUSTOMIZATION LOGGING ====================

    /**
     * Log customization state.
     */
    public static void logCustomization(Customization customization, ProductDbDto product, String
            actionName) {

        // The description is built first and reaches logCartAction whatever the customization
        // holds; a null product gives a null description.
        String productInfo = describeProduct(product);
        if (customization != null && customization.getIsAddOnAdded() == 1 && customization.getCustomizationUiDtoV1() != null) {
            if (customization.getCustomizationUiDtoV1().getTypeId().equals("bundle")) {
                for (BundleProductOptions bundleProductOptions : customization.getCustomizationUiDtoV1().getBundleProductOptionsForEvent()) {
                    if (bundleProductOptions != null && bundleProductOptions.getIsAddon() == 1) {
                        for (ProductLinks productLinks : bundleProductOptions.getProductLinksListForEvent()) {
                            if (productLinks.getSelected() == 1) {
                                String qtyInfo = String.format(Locale.ENGLISH, productLinks.getId() + ":" + productLinks.getSelectionQty());

                            }
                        }
                    }
                }

            } else if (customization.getCustomizationUiDtoV1() != null && customization.getCustomizationUiDtoV1().getTypeId().equals("bundle_group") && customization.getCustomizationUiDtoV1().getItems() != null) {
                for (Item item : customization.getCustomizationUiDtoV1().getItems()) {
                    if (item != null && item.getBundleProductOptionsForEvent() != null) {
                        for (BundleProductOptions bundleProductOptions : item.getBundleProductOptionsForEvent()) {
                            if (bundleProductOptions != null && bundleProductOptions.getIsAddon() == 1) {
                                for (ProductLinks productLinks : bundleProductOptions.getProductLinksListForEvent()) {
                                    if (productLinks.getSelected() == 1) {
                                        String qtyInfo = String.format(Locale.ENGLISH, productLinks.getId() + ":" + productLinks.getSelectionQty());

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // logCartAction receives null as its third argument.
        AnalyticsTracker3.logCartAction(actionName, productInfo, null);
    }

    /**
     * Describe product for logging.
     */
    public static String describeProduct(ProductDbDto product) {
        // Example: id 12 and name Burger give [ID: 12 Product_Name: Burger].
        if (product != null) {
            return "[ID: " + product.getId() + " Product_Name: " + product.getName() + "]";
        }
        return null;
    }
}
