/*
 * Works as both an RxJava Action and a Firebase ComponentFactory, and the meaning of payload and
 * extra depends on which role is used. As a factory, create runs another component's factory
 * inside a named trace section. As an action, run branches on kind. Kind 0 clears the
 * customization flag on a stored product. Kind 2 saves an image ETag to the database and to
 * GlideWrapper.etagCache. Kind 3 turns CleverTap display units into native display models and
 * posts them through a HomeViewModel. Any other kind saves a config Result through
 * OnBoardingADPRepo.
 */
package lib.common.shared.support.core.internal;

import android.os.Trace;

import com.sydevan.me.data.db.entity.ImageEtag;
import com.sydevan.me.data.db.dao.ImageEtagDao;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.nativedisplay.CTCheckLoyaltyModel;
import com.sydevan.me.nativedisplay.CTNativeDisplayMessage;
import com.sydevan.me.nativedisplay.CTShowProgressiveMenuModel;
import com.sydevan.me.util.GlideWrapper;
import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnit;
import com.google.gson.Gson;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.ProductTable;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.nativeDisplay.ICTNativeModel;
import com.torlevex.api.repo.OnBoardingADPRepo;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;
import io.reactivex.functions.Action;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Component;

public final class ActionRunnable2 implements Action, ComponentFactory {
    /**
     * Only run reads this selector. create ignores it and always treats payload as a String and
     * extra as a Component.
     */
    public final int kind;
    /**
     * The object cast here differs per kind: a ProductUpdater, an EtagListener, a HomeViewModel,
     * an OnBoardingADPRepo, or the trace section name. A mismatched type fails with
     * ClassCastException at the cast.
     */
    public final Object payload;
    public final Object extra;

    public ActionRunnable2(int kind, Object payload, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        // Both casts are unchecked, so an instance registered as a factory must be built with a
        // String payload and a Component extra.
        String sectionName = (String) this.payload;
        Component innerFuture = (Component) this.extra;
        try {
            // The finally block ends the section even when the inner factory throws, so every
            // beginSection on this thread is paired with an endSection.
            Trace.beginSection(sectionName);
            return innerFuture.getFactory().create(componentContainer);
        } finally {
            Trace.endSection();
        }
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                ProductUpdater outer = (ProductUpdater) this.payload;
                ConfigSyncManager configSyncManager = outer.syncManager;
                ProductDbDto productDbDto = (ProductDbDto) this.extra;
                // The row is looked up by the key that CheckoutManager.buildCountryKey derives
                // from the dto id. If the dto is null or no row matches, this case does nothing.
                ProductTable productTable = productDbDto != null ? configSyncManager.adpDataManager.getDBManager().getProductTableDao().getProductByPrimaryId(CheckoutManager.buildCountryKey(productDbDto.getId())) : null;
                if (productTable != null) {
                    productTable.setCustomization(false);
                    // The row was changed only in memory, so it has to be written back through the
                    // same DAO for the cleared flag to be stored.
                    configSyncManager.adpDataManager.getDBManager().getProductTableDao().insert(productTable);
                }
                break;
            case 2:
                GlideWrapper.EtagListener holder = (GlideWrapper.EtagListener) this.payload;
                ConfigSyncManager instance = ConfigSyncManager.getInstance();
                ImageEtagDao imageDAO = instance.database.imageEtagDao();
                ImageEtag imageEtag = (ImageEtag) this.extra;
                // The ETag is stored in the database before it goes into the in-memory cache under
                // the listener's source key. If the insert throws, the cache is left unchanged.
                imageDAO.insert(imageEtag);
                GlideWrapper.etagCache.put(holder.wrapper.source.key, imageEtag);
                return;
            case 3:
                HomeViewModel viewModel = (HomeViewModel) this.payload;
                HomeAddressPresenter dataSource = viewModel.dataSource;
                // The whole case is skipped unless the stored country code equals "QAT", ignoring
                // case. For any other code nothing is parsed or posted.
                if (PrefManager.getCountryCode().equalsIgnoreCase("QAT")) {
                    ConfigManager configManager = ConfigManager.getInstance();
                    String lang = PrefManager.getLanguage();
                    // This is the shared list held by ConfigManager. Only NewWidget and banner
                    // models are added to it, and nothing here clears it, so each run appends to
                    // what earlier runs left.
                    ArrayList<ICTNativeModel> nativeMessageList = configManager.nativeModels;
                    ArrayList ctList = (ArrayList) this.extra;
                    // Collects every model parsed in this run, including Toast, checkLoyalty and
                    // ShowProgressiveCarousel models, which never reach nativeMessageList.
                    ArrayList<ICTNativeModel> list = new ArrayList<>();
                    // Turn the custom key/values of each display unit into native display models
                    Iterator it = ctList.iterator();
                    while (it.hasNext()) {
                        CleverTapDisplayUnit ctModel = (CleverTapDisplayUnit) it.next();
                        if (ctModel == null) {
                            continue;
                        }
                        String unitID = ctModel.g;
                        JSONObject cObject = ctModel.e;
                        // A unit with no JSON object or no custom_kv entry adds no models.
                        if (cObject != null) {
                            try {
                                if (!cObject.has("custom_kv")) {
                                    continue;
                                }
                                JSONObject customObjct = (JSONObject) cObject.get("custom_kv");
                                // Each key is parsed in its own try block, so malformed JSON under
                                // one key, or a missing language, drops only that key's model and
                                // the unit's other keys are still read.
                                try {
                                    if (customObjct.has("NewWidget")) {
                                        String widget = (String) customObjct.get("NewWidget");
                                        Gson gson = new Gson();
                                        HomeJsonData data = gson.fromJson(widget, HomeJsonData.class);
                                        // A widget is kept only when its language matches the
                                        // current app language, ignoring case.
                                        if (data.getLanguage().equalsIgnoreCase(lang)) {
                                            data.setCtNativeDisplayType("NewWidget");
                                            data.setUnitID(unitID);
                                            list.add(data);
                                            nativeMessageList.add(data);
                                        }
                                    }
                                } catch (Exception ignored) {

                                }
                                try {
                                    if (customObjct.has("BANNER_LARGE_305x158")) {
                                        String widget = (String) customObjct.get("BANNER_LARGE_305x158");
                                        // The banner value may arrive as a single object wrapped
                                        // in array brackets. For example "[{...}]" becomes "{...}"
                                        // so Gson can read it as one object. A value of exactly
                                        // "[]" is left as is.
                                        if (!TextFormatUtils.isEmpty(widget) && widget.startsWith("[") && widget.endsWith("]")) {
                                            if (widget.length() > 2) {
                                                widget = widget.substring(1, widget.length() - 1);
                                            }
                                        }
                                        Gson gson = new Gson();
                                        HomeJsonData data = gson.fromJson(widget, HomeJsonData.class);
                                        if (data.getLanguage().equalsIgnoreCase(lang)) {
                                            data.setCtNativeDisplayType("BANNER_LARGE_305x158");
                                            data.setUnitID(unitID);
                                            list.add(data);
                                            nativeMessageList.add(data);
                                        }
                                    }
                                } catch (Exception ignored) {

                                }
                                try {
                                    if (customObjct.has("Toast")) {
                                        String toast = (String) customObjct.get("Toast");
                                        Gson gson = new Gson();
                                        CTNativeDisplayMessage data = gson.fromJson(toast, CTNativeDisplayMessage.class);
                                        // Unlike widgets and banners, Toast messages are not
                                        // filtered by language.
                                        data.setCtNativeDisplayType("Toast");
                                        data.setUnitID(unitID);
                                        list.add(data);
                                    }
                                } catch (Exception ignored) {

                                }
                                try {
                                    if (customObjct.has("checkLoyalty")) {
                                        String toast = (String) customObjct.get("checkLoyalty");
                                        Gson gson = new Gson();
                                        CTCheckLoyaltyModel data = gson.fromJson(toast, CTCheckLoyaltyModel.class);
                                        data.setCtNativeDisplayType("checkLoyalty");
                                        data.setUnitID(unitID);
                                        // Each checkLoyalty model also overwrites
                                        // configManager.loyaltyModel, so if several units carry
                                        // one, the last unit processed wins.
                                        configManager.loyaltyModel = data;
                                        list.add(data);
                                    }
                                } catch (Exception ignored) {

                                }
                                try {
                                    if (customObjct.has("ShowProgressiveCarousel")) {
                                        String toast = (String) customObjct.get("ShowProgressiveCarousel");
                                        Gson gson = new Gson();
                                        // This model gets no display type or unit ID. It is stored
                                        // on configManager.progressiveMenuModel, again with the
                                        // last unit winning.
                                        CTShowProgressiveMenuModel data = gson.fromJson(toast, CTShowProgressiveMenuModel.class);
                                        configManager.progressiveMenuModel = data;
                                        list.add(data);
                                    }
                                } catch (Exception ignored) {

                                }
                            } catch (Exception ignored) {

                            }
                        }
                    }
                    CTNativeDisplayMessage nativeMessage = null;
                    CTCheckLoyaltyModel checkLoyaltyModel = null;

                    // The scan keeps only the last Toast and the last loyalty model in list order.
                    // For example, if units A and B both carry a Toast, only B's is posted.
                    for (int i = 0; i < list.size(); i++) {
                        ICTNativeModel ctNativeModel = list.get(i);
                        if (ctNativeModel instanceof CTNativeDisplayMessage) {
                            nativeMessage = (CTNativeDisplayMessage) list.get(i);
                        } else if (ctNativeModel instanceof CTCheckLoyaltyModel) {
                            checkLoyaltyModel = (CTCheckLoyaltyModel) list.get(i);
                        }
                    }

                    // The widget refresh runs only when publishNativeModels returns true.
                    // Auto-scroll times and what's-new product IDs are applied to homeWidgets
                    // before that same list is posted.
                    if (viewModel.publishNativeModels(list)) {
                        viewModel.applyAutoScrollTimes(viewModel.homeWidgets);
                        dataSource.collectWhatsNewProductIds(viewModel.homeWidgets);
                        // postValue is the LiveData call usable off the main thread, which this
                        // action may run on.
                        viewModel.homeWidgetsEvent.postValue(new Event<>(viewModel.homeWidgets));
                    }

                    // Both events stay unposted when no model of their type was parsed.
                    if (nativeMessage != null)
                        viewModel.nativeMessageEvent.postValue(new Event<>(nativeMessage));

                    if (checkLoyaltyModel != null)
                        viewModel.loyaltyEvent.postValue(new Event<>(checkLoyaltyModel));
                }
                break;
            default:
                // Kind 1 and every value other than 0, 2 and 3 land here, so payload must be an
                // OnBoardingADPRepo and extra a Result.
                OnBoardingADPRepo outer2 = (OnBoardingADPRepo) this.payload;
                OnBoardingADPRepo.saveConfigToDb(outer2, (Result) this.extra);
                break;
        }
    }
}
