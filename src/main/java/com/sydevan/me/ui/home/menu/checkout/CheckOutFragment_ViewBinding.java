/*
 * Connects a CheckOutFragment to the views of one inflated layout. The constructor looks up each
 * view by id under the given root, casts it to the declared class and stores it in a fragment
 * field. It then puts a debouncing click listener on twenty of those same views, and each listener
 * forwards the tap to the fragment's single onViewClicked. unbind reverses both steps: it nulls
 * the fragment's view fields, then removes the listeners. The binding keeps its own references to
 * the clicked views so it can still reach them after the fragment's copies are gone. Construction
 * needs a layout that is already inflated, because every id must already be present under the
 * root.
 */
package com.sydevan.me.ui.home.menu.checkout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.ChipGroup;
import com.kfc.qatar.R;

/**
 * Binds the views of CheckOutFragment and routes its clicks to onViewClicked. One instance serves one
 * inflated view; unbind clears the fields and listeners once.
 */
public class CheckOutFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind; unbind treats a null here as proof that it
     * already ran.
     */
    public CheckOutFragment target;

    /**
     * This and the nineteen other *View fields hold the views that got a click listener, each the
     * same object as the matching fragment field. unbind needs its own copies because it nulls the
     * fragment's fields before it removes the listeners.
     */
    public View consAmountDropDownView;

    public View tvMakePaymentView;

    public View clMakePaymentFastView;

    public View ivBackView;

    public View tvChangeView;

    public View tvTotalAmountView;

    public View tvAmountPaidView;

    public View clMakePaymentView;

    public View tvEditView;

    public View tvClSelectedPaymentOptionView;

    public View tvSaveCardView;

    public View ivArrowView;

    public View tvSamsungView;

    public View tvPayUsingView;

    public View ivLogoView;

    public View tvNowView;

    public View tvFutureView;

    public View tvFoChangeView;

    public View rlOtherPaymentView;

    /**
     * Every click-bound view needs three matching pieces: a field here, a lookup block in the
     * constructor and a listener-removal pair at the end of unbind. A view left out of unbind
     * keeps a listener that still reaches the fragment.
     */
    public View ivEarningInfoView;

    /**
     * source is the root of the inflated layout, and every lookup searches under it. Fields are
     * bound first and click listeners second. A missing id or a view of the wrong class throws out
     * of the constructor, so a binding exists only when every listed view was found.
     */
    public CheckOutFragment_ViewBinding(final CheckOutFragment target, View source) {
        this.target = target;
        // Scratch variable reused by each of the twenty click blocks below.
        View view;
        // Finds the view by id under source and casts it to the given class, throwing if the view
        // is missing or of another class. The quoted text only names the field in that exception's
        // message.
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", AppCompatTextView.class);
        // The class argument, not the field's prefix, is what the layout must match: rlUserInfo is
        // a ConstraintLayout, and a subclass of the given class also passes the cast.
        target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rlUserInfo'", ConstraintLayout.class);
        // ivLogo is also click-bound near the end of the constructor; both lookups of iv_logo
        // return this same view.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", AppCompatImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", AppCompatTextView.class);
        target.llPotentialEarning = Utils.findRequiredViewAsType(source, R.id.ll_potential_earning, "field 'llPotentialEarning'", LinearLayout.class);
        target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", ConstraintLayout.class);
        target.ivAddressImage = Utils.findRequiredViewAsType(source, R.id.iv_address_image, "field 'ivAddressImage'", AppCompatImageView.class);
        target.tvAddressType = Utils.findRequiredViewAsType(source, R.id.tv_address_type, "field 'tvAddressType'", AppCompatTextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", AppCompatTextView.class);
        target.ivNextArrow = Utils.findRequiredViewAsType(source, R.id.iv_next_arrow, "field 'ivNextArrow'", AppCompatImageView.class);
        target.tvPayUsing = Utils.findRequiredViewAsType(source, R.id.tv_pay_using, "field 'tvPayUsing'", AppCompatTextView.class);
        // rbCard must be an AppCompatRadioButton, while rbPayment a few lines down only needs a
        // RadioButton. An AppCompatRadioButton passes either check; a plain RadioButton passes
        // only the second.
        target.rbCard = Utils.findRequiredViewAsType(source, R.id.rb_card, "field 'rbCard'", AppCompatRadioButton.class);
        target.tvPaymentName = Utils.findRequiredViewAsType(source, R.id.tv_payment_name, "field 'tvPaymentName'", AppCompatTextView.class);
        target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", AppCompatImageView.class);
        target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", AppCompatTextView.class);
        target.clSelectedPaymentOption = Utils.findRequiredViewAsType(source, R.id.cl_selected_payment_option, "field 'clSelectedPaymentOption'", ConstraintLayout.class);
        target.rbPayment = Utils.findRequiredViewAsType(source, R.id.rb_payment, "field 'rbPayment'", RadioButton.class);
        target.tvSamsung = Utils.findRequiredViewAsType(source, R.id.tv_samsung, "field 'tvSamsung'", AppCompatTextView.class);
        target.rlOtherPayment = Utils.findRequiredViewAsType(source, R.id.rl_other_payment, "field 'rlOtherPayment'", RelativeLayout.class);
        // clMakePayment, consAmountDropDown, tvMakePayment and tvTotalAmount are each bound here
        // as fields and again below for clicks.
        target.clMakePayment = Utils.findRequiredViewAsType(source, R.id.cl_make_payment, "field 'clMakePayment'", ConstraintLayout.class);
        target.consAmountDropDown = Utils.findRequiredViewAsType(source, R.id.cons_amount_drop_down, "field 'consAmountDropDown'", ConstraintLayout.class);
        target.tvMakePayment = Utils.findRequiredViewAsType(source, R.id.tv_make_payment, "field 'tvMakePayment'", AppCompatTextView.class);
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", AppCompatTextView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        // llItemInfo is declared as a ConstraintLayout; if the layout used a LinearLayout for
        // ll_item_info, this cast would throw.
        target.llItemInfo = Utils.findRequiredViewAsType(source, R.id.ll_item_info, "field 'llItemInfo'", ConstraintLayout.class);
        target.tvFoChange = Utils.findRequiredViewAsType(source, R.id.tv_fo_change, "field 'tvFoChange'", AppCompatTextView.class);
        target.tvFuture = Utils.findRequiredViewAsType(source, R.id.tv_future, "field 'tvFuture'", AppCompatTextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", AppCompatTextView.class);
        // flGoGreen must be a FlexboxLayout, while goGreenContainer and optionalGoGreenContainer
        // further down are ConstraintLayouts with ids of their own.
        target.flGoGreen = Utils.findRequiredViewAsType(source, R.id.fl_go_green, "field 'flGoGreen'", FlexboxLayout.class);
        target.ivDropDown = Utils.findRequiredViewAsType(source, R.id.iv_drop_down, "field 'ivDropDown'", AppCompatImageView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", AppCompatTextView.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", AppCompatTextView.class);
        target.tvTotalItems = Utils.findRequiredViewAsType(source, R.id.tv_total_items, "field 'tvTotalItems'", AppCompatTextView.class);
        target.tvNow = Utils.findRequiredViewAsType(source, R.id.tv_now, "field 'tvNow'", AppCompatTextView.class);
        // findRequiredView without a class does no cast, so v_dotted, v_divider and view_divider
        // may be any View subclass in the layout.
        target.vDotted = Utils.findRequiredView(source, R.id.v_dotted, "field 'vDotted'");
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        target.rlKetchup = Utils.findRequiredViewAsType(source, R.id.rl_ketchup, "field 'rlKetchup'", RelativeLayout.class);
        target.rlCutlery = Utils.findRequiredViewAsType(source, R.id.rl_cutlery, "field 'rlCutlery'", RelativeLayout.class);
        target.clDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.cl_delivery_instructions, "field 'clDeliveryInstructions'", ConstraintLayout.class);
        // cbKetchup and cbCutlery accept any CheckBox, whereas cbSaveInstructions and
        // cbContactlessDelivery further down require AppCompatCheckBox.
        target.cbKetchup = Utils.findRequiredViewAsType(source, R.id.cb_ketchup, "field 'cbKetchup'", CheckBox.class);
        target.cbCutlery = Utils.findRequiredViewAsType(source, R.id.cb_cutlery, "field 'cbCutlery'", CheckBox.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.tvSelectTimeLabel = Utils.findRequiredViewAsType(source, R.id.tv_select_time_label, "field 'tvSelectTimeLabel'", AppCompatTextView.class);
        target.tvNowDeactiveLabel = Utils.findRequiredViewAsType(source, R.id.tv_now_deactive_label, "field 'tvNowDeactiveLabel'", AppCompatTextView.class);
        target.etInstruction = Utils.findRequiredViewAsType(source, R.id.et_instruction, "field 'etInstruction'", AppCompatEditText.class);
        target.tvDeliveryInstruction = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instruction, "field 'tvDeliveryInstruction'", AppCompatTextView.class);
        // rbNow and rbFuture are bound as fields only; this class puts listeners on tv_now and
        // tv_future, not on these buttons.
        target.rbNow = Utils.findRequiredViewAsType(source, R.id.rb_now, "field 'rbNow'", RadioButton.class);
        target.rbFuture = Utils.findRequiredViewAsType(source, R.id.rb_future, "field 'rbFuture'", RadioButton.class);
        target.tvAddressLabel = Utils.findRequiredViewAsType(source, R.id.tv_address_label, "field 'tvAddressLabel'", AppCompatTextView.class);
        target.tvAddressTag = Utils.findRequiredViewAsType(source, R.id.tv_address_tag, "field 'tvAddressTag'", AppCompatTextView.class);
        target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
        target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'tvCounter'", AppCompatTextView.class);
        target.ivAddInstruction = Utils.findRequiredViewAsType(source, R.id.iv_add_instruction, "field 'ivAddInstruction'", AppCompatImageView.class);
        target.llOrderWillBeReady = Utils.findRequiredViewAsType(source, R.id.ll_order_will_be_ready, "field 'llOrderWillBeReady'", LinearLayout.class);
        target.tvOrderWillBeReady = Utils.findRequiredViewAsType(source, R.id.tv_order_will_be_ready, "field 'tvOrderWillBeReady'", AppCompatTextView.class);
        target.llLightningPayOption = Utils.findRequiredViewAsType(source, R.id.ll_lightning_pay_option, "field 'llLightningPayOption'", LinearLayout.class);
        target.ivOrderWillBeReady = Utils.findRequiredViewAsType(source, R.id.iv_order_will_be_ready, "field 'ivOrderWillBeReady'", AppCompatImageView.class);
        target.tvPotentialEarning = Utils.findRequiredViewAsType(source, R.id.tv_potential_earning, "field 'tvPotentialEarning'", AppCompatTextView.class);
        target.clMakePaymentFast = Utils.findRequiredViewAsType(source, R.id.cl_make_payment_fast, "field 'clMakePaymentFast'", ConstraintLayout.class);
        // Field and id names differ here: tvPaySelectedSmall comes from
        // tv_pay_mode_selected_small, so searching the layout for the field's name won't find it.
        target.tvPaySelectedSmall = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode_selected_small, "field 'tvPaySelectedSmall'", AppCompatTextView.class);
        target.clAddressDetail = Utils.findRequiredViewAsType(source, R.id.cl_address_detail, "field 'clAddressDetail'", ConstraintLayout.class);
        target.tvMakePaymentFast = Utils.findRequiredViewAsType(source, R.id.tv_make_payment_fast, "field 'tvMakePaymentFast'", AppCompatTextView.class);
        target.tvPayModeSelected = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode_selected, "field 'tvPayModeSelected'", AppCompatTextView.class);
        target.llAmountDetail = Utils.findRequiredViewAsType(source, R.id.ll_amount_detail, "field 'llAmountDetail'", ConstraintLayout.class);
        target.tvPaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_paid_amount, "field 'tvPaidAmount'", AppCompatTextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", AppCompatImageView.class);
        target.tvBinDiscount = Utils.findRequiredViewAsType(source, R.id.tv_bin_discount, "field 'tvBinDiscount'", AppCompatTextView.class);
        target.llAmountDetailItems = Utils.findRequiredViewAsType(source, R.id.ll_amount_detail_items, "field 'llAmountDetailItems'", LinearLayout.class);
        // switchView reads the id switchview, written as one word; renaming either side means
        // changing this line too.
        target.switchView = Utils.findRequiredViewAsType(source, R.id.switchview, "field 'switchView'", SwitchCompat.class);
        target.tvCardPayTerms = Utils.findRequiredViewAsType(source, R.id.tv_card_pay_terms, "field 'tvCardPayTerms'", AppCompatTextView.class);
        target.tvLoyaltyEarningNotApplicable = Utils.findRequiredViewAsType(source, R.id.tv_loyalty_earning_not_applicable, "field 'tvLoyaltyEarningNotApplicable'", AppCompatTextView.class);
        target.ivEarningInfo = Utils.findRequiredViewAsType(source, R.id.iv_earning_info, "field 'ivEarningInfo'", AppCompatImageView.class);
        target.ivDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'ivDownArrow'", AppCompatImageView.class);
        // ivCardTerms reads the id iv_details, not a name matching the field.
        target.ivCardTerms = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivCardTerms'", AppCompatImageView.class);
        target.tvAmountPaid = Utils.findRequiredViewAsType(source, R.id.tv_amount_paid, "field 'tvAmountPaid'", AppCompatTextView.class);
        // lottieCardCheck, like ivLottie and ivOptionalGoGreenLottie further down, must be a
        // LottieAnimationView in the layout.
        target.lottieCardCheck = Utils.findRequiredViewAsType(source, R.id.lottie_card_check, "field 'lottieCardCheck'", LottieAnimationView.class);
        // Written with its full package because no Toolbar is imported. A framework
        // android.widget.Toolbar in the layout would fail this cast, since the AndroidX Toolbar is
        // not its subclass.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
        // container reads the id save_card; tvSaveCard two lines down is a separate view,
        // tv_save_card.
        target.container = Utils.findRequiredViewAsType(source, R.id.save_card, "field 'container'", ConstraintLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        target.tvSaveCard = Utils.findRequiredViewAsType(source, R.id.tv_save_card, "field 'tvSaveCard'", AppCompatTextView.class);
        // goGreenContainer reads go_green, and the optional_go_green group further down uses short
        // ids: iv_optional_lottie, tv_optional_title and tv_optional_description.
        target.goGreenContainer = Utils.findRequiredViewAsType(source, R.id.go_green, "field 'goGreenContainer'", ConstraintLayout.class);
        target.clBottomView = Utils.findRequiredViewAsType(source, R.id.cl_bottom_view, "field 'clBottomView'", ConstraintLayout.class);
        target.clInstructionContainer = Utils.findRequiredViewAsType(source, R.id.cl_instruction_container, "field 'clInstructionContainer'", ConstraintLayout.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", AppCompatTextView.class);
        target.tvInstructionsDone = Utils.findRequiredViewAsType(source, R.id.tv_instructions_done, "field 'tvInstructionsDone'", AppCompatTextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
        target.tvStars = Utils.findRequiredViewAsType(source, R.id.tv_stars, "field 'tvStars'", AppCompatTextView.class);
        target.tvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.tv_payment_method, "field 'tvPaymentMethod'", AppCompatTextView.class);
        target.ivPayment = Utils.findRequiredViewAsType(source, R.id.iv_payment, "field 'ivPayment'", AppCompatImageView.class);
        target.tvClSelectedPaymentOption = Utils.findRequiredViewAsType(source, R.id.tv_cl_selected_payment_option, "field 'tvClSelectedPaymentOption'", AppCompatTextView.class);
        target.clCheckoutContainer = Utils.findRequiredViewAsType(source, R.id.cl_checkout_container, "field 'clCheckoutContainer'", ConstraintLayout.class);
        target.tvCardBankName = Utils.findRequiredViewAsType(source, R.id.tv_card_bank_name, "field 'tvCardBankName'", AppCompatTextView.class);
        target.clPaymentMethod = Utils.findRequiredViewAsType(source, R.id.cl_payment_method, "field 'clPaymentMethod'", ConstraintLayout.class);
        target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", AppCompatTextView.class);
        target.cbSaveInstructions = Utils.findRequiredViewAsType(source, R.id.cb_save_instructions, "field 'cbSaveInstructions'", AppCompatCheckBox.class);
        target.cbContactlessDelivery = Utils.findRequiredViewAsType(source, R.id.cb_contactless_delivery, "field 'cbContactlessDelivery'", AppCompatCheckBox.class);
        target.tvAddInstructions = Utils.findRequiredViewAsType(source, R.id.tv_add_instructions, "field 'tvAddInstructions'", AppCompatTextView.class);
        target.tvEditInstructions = Utils.findRequiredViewAsType(source, R.id.tv_edit_instructions, "field 'tvEditInstructions'", AppCompatTextView.class);
        target.tvFollowInstructions = Utils.findRequiredViewAsType(source, R.id.tv_follow_instructions, "field 'tvFollowInstructions'", AppCompatTextView.class);
        target.clAdvanceOrder = Utils.findRequiredViewAsType(source, R.id.cl_advance_order, "field 'clAdvanceOrder'", ConstraintLayout.class);
        target.tvOrderApplicable = Utils.findRequiredViewAsType(source, R.id.tv_order_applicable, "field 'tvOrderApplicable'", AppCompatTextView.class);
        // Two separate ChipGroups, prefetched_chip_container and chip_container, must both exist
        // in the layout.
        target.prefetchedChipContainer = Utils.findRequiredViewAsType(source, R.id.prefetched_chip_container, "field 'prefetchedChipContainer'", ChipGroup.class);
        target.chipContainer = Utils.findRequiredViewAsType(source, R.id.chip_container, "field 'chipContainer'", ChipGroup.class);
        target.tvABTestMsg = Utils.findRequiredViewAsType(source, R.id.tv_ab_test_msg, "field 'tvABTestMsg'", AppCompatTextView.class);
        target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", AppCompatImageView.class);
        target.clAmount = Utils.findRequiredViewAsType(source, R.id.cl_amount, "field 'clAmount'", ConstraintLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.tvLandmark = Utils.findRequiredViewAsType(source, R.id.tv_landmark, "field 'tvLandmark'", AppCompatTextView.class);
        target.ivDisWave = Utils.findRequiredViewAsType(source, R.id.iv_dis_wave, "field 'ivDisWave'", AppCompatImageView.class);
        target.ivLottie = Utils.findRequiredViewAsType(source, R.id.iv_lottie, "field 'ivLottie'", LottieAnimationView.class);
        target.optionalGoGreenContainer = Utils.findRequiredViewAsType(source, R.id.optional_go_green, "field 'optionalGoGreenContainer'", ConstraintLayout.class);
        target.ivOptionalGoGreenLottie = Utils.findRequiredViewAsType(source, R.id.iv_optional_lottie, "field 'ivOptionalGoGreenLottie'", LottieAnimationView.class);
        target.tvOptionalGoGreenTitle = Utils.findRequiredViewAsType(source, R.id.tv_optional_title, "field 'tvOptionalGoGreenTitle'", AppCompatTextView.class);
        target.tvOptionalGoGreenDescription = Utils.findRequiredViewAsType(source, R.id.tv_optional_description, "field 'tvOptionalGoGreenDescription'", AppCompatTextView.class);
        // ivAddressType and the earlier ivAddressImage are separate ids, iv_address_type and
        // iv_address_image, and both are required.
        target.ivAddressType = Utils.findRequiredViewAsType(source, R.id.iv_address_type, "field 'ivAddressType'", AppCompatImageView.class);
        target.tvSubtypeLabel = Utils.findRequiredViewAsType(source, R.id.tv_subtype_label, "field 'tvSubtypeLabel'", AppCompatTextView.class);
        // Last field lookup; the blocks after it only wire clicks and set no fragment field.
        target.ivSubtypeImage = Utils.findRequiredViewAsType(source, R.id.iv_subtype_image, "field 'ivSubtypeImage'", AppCompatImageView.class);
        // Each click block looks the view up again, which returns the same object as the fragment
        // field bound above. It keeps that view in this binding's own field for unbind, then sets
        // a listener that forwards to onViewClicked.
        view = Utils.findRequiredView(source, R.id.cons_amount_drop_down, "method 'onViewClicked'");
        consAmountDropDownView = view;
        // DebouncingOnClickListener keeps one enabled flag shared by all its instances. A click
        // clears the flag and posts a re-enable to the main thread, so a second tap on any of
        // these twenty views before that post runs is dropped. For example, a quick double tap on
        // tv_make_payment reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every block calls the same handler with the tapped view, so that view is the
                // only thing onViewClicked gets to tell the twenty sources apart.
                target.onViewClicked(p0);
            }
        });
        // tv_make_payment, cl_make_payment_fast and cl_make_payment are three separate click
        // sources, all ending in the same onViewClicked, while tv_make_payment_fast is bound as a
        // field only.
        view = Utils.findRequiredView(source, R.id.tv_make_payment, "method 'onViewClicked'");
        tvMakePaymentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_make_payment_fast, "method 'onViewClicked'");
        clMakePaymentFastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_back is also held in the fragment's ivBack field; both references point to the same
        // view.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change, "method 'onViewClicked'");
        tvChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_total_amount and tv_amount_paid below are two different ids, both click-bound and
        // both held as fragment fields.
        view = Utils.findRequiredView(source, R.id.tv_total_amount, "method 'onViewClicked'");
        tvTotalAmountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_amount_paid, "method 'onViewClicked'");
        tvAmountPaidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_make_payment, "method 'onViewClicked'");
        clMakePaymentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
        tvEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The text view tv_cl_selected_payment_option is clickable, while
        // cl_selected_payment_option itself is bound only as a field.
        view = Utils.findRequiredView(source, R.id.tv_cl_selected_payment_option, "method 'onViewClicked'");
        tvClSelectedPaymentOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_save_card is click-bound, while save_card, held in the container field, is not.
        view = Utils.findRequiredView(source, R.id.tv_save_card, "method 'onViewClicked'");
        tvSaveCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_arrow is clickable, but iv_next_arrow, iv_drop_down and iv_down_arrow are bound as
        // fields only.
        view = Utils.findRequiredView(source, R.id.iv_arrow, "method 'onViewClicked'");
        ivArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_samsung, "method 'onViewClicked'");
        tvSamsungView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_pay_using is click-bound here, unlike rb_card and rb_payment, which are only held as
        // fields.
        view = Utils.findRequiredView(source, R.id.tv_pay_using, "method 'onViewClicked'");
        tvPayUsingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Second lookup of iv_logo; renaming that id means changing both this line and the field
        // lookup.
        view = Utils.findRequiredView(source, R.id.iv_logo, "method 'onViewClicked'");
        ivLogoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_now, "method 'onViewClicked'");
        tvNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_future, "method 'onViewClicked'");
        tvFutureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_fo_change and tv_change are separate ids, and both are click-bound.
        view = Utils.findRequiredView(source, R.id.tv_fo_change, "method 'onViewClicked'");
        tvFoChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rl_other_payment is cast to RelativeLayout in the field lookups; here its class does not
        // matter, since findRequiredView does no cast.
        view = Utils.findRequiredView(source, R.id.rl_other_payment, "method 'onViewClicked'");
        rlOtherPaymentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last click source; any click-bound view added later also needs the matching listener
        // removal at the end of unbind.
        view = Utils.findRequiredView(source, R.id.iv_earning_info, "method 'onViewClicked'");
        ivEarningInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls every view field the constructor set, then removes all twenty listeners. Call it once;
     * afterwards the fragment's view fields read as null.
     */
    @Override
    public void unbind() {
        // Reads target into a local and clears the field before any other work, so a repeated call
        // fails at the check below rather than clearing twice.
        CheckOutFragment target = this.target;
        // A second unbind throws IllegalStateException with this message before touching any field
        // or listener.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The nulls follow the same list and order as the constructor's lookups. A field added
        // there with no null here keeps its view reachable from the fragment after unbind.
        target.tvStoreName = null;
        target.rlUserInfo = null;
        target.ivLogo = null;
        target.tvName = null;
        target.tvNumber = null;
        target.llPotentialEarning = null;
        target.rlAddress = null;
        target.ivAddressImage = null;
        target.tvAddressType = null;
        target.tvAddress = null;
        target.ivNextArrow = null;
        target.tvPayUsing = null;
        target.rbCard = null;
        target.tvPaymentName = null;
        target.ivCardLogo = null;
        target.tvCardNumber = null;
        target.clSelectedPaymentOption = null;
        target.rbPayment = null;
        target.tvSamsung = null;
        target.rlOtherPayment = null;
        target.clMakePayment = null;
        target.consAmountDropDown = null;
        target.tvMakePayment = null;
        target.tvTotalAmount = null;
        target.tvToolbarTitle = null;
        target.llItemInfo = null;
        target.tvFoChange = null;
        target.tvFuture = null;
        target.tvCount = null;
        target.flGoGreen = null;
        target.ivDropDown = null;
        target.tvTotal = null;
        target.tvEdit = null;
        target.tvTotalItems = null;
        target.tvNow = null;
        target.vDotted = null;
        target.vDivider = null;
        target.rlKetchup = null;
        target.rlCutlery = null;
        target.clDeliveryInstructions = null;
        target.cbKetchup = null;
        target.cbCutlery = null;
        target.rg = null;
        target.tvSelectTimeLabel = null;
        target.tvNowDeactiveLabel = null;
        target.etInstruction = null;
        target.tvDeliveryInstruction = null;
        target.rbNow = null;
        target.rbFuture = null;
        target.tvAddressLabel = null;
        target.tvAddressTag = null;
        target.viewDivider = null;
        target.tvCounter = null;
        target.ivAddInstruction = null;
        target.llOrderWillBeReady = null;
        target.tvOrderWillBeReady = null;
        target.llLightningPayOption = null;
        target.ivOrderWillBeReady = null;
        target.tvPotentialEarning = null;
        // clMakePaymentFast is nulled here, but its listener stays in place until the
        // clMakePaymentFastView pair further down runs.
        target.clMakePaymentFast = null;
        target.tvPaySelectedSmall = null;
        target.clAddressDetail = null;
        target.tvMakePaymentFast = null;
        target.tvPayModeSelected = null;
        target.llAmountDetail = null;
        target.tvPaidAmount = null;
        target.ivArrow = null;
        target.tvBinDiscount = null;
        target.llAmountDetailItems = null;
        target.switchView = null;
        target.tvCardPayTerms = null;
        target.tvLoyaltyEarningNotApplicable = null;
        target.ivEarningInfo = null;
        target.ivDownArrow = null;
        target.ivCardTerms = null;
        target.tvAmountPaid = null;
        target.lottieCardCheck = null;
        target.toolbar = null;
        target.container = null;
        target.ivBack = null;
        target.tvSaveCard = null;
        target.goGreenContainer = null;
        target.clBottomView = null;
        target.clInstructionContainer = null;
        target.tvDetail = null;
        target.tvInstructionsDone = null;
        target.tvDescription = null;
        target.tvStars = null;
        target.tvPaymentMethod = null;
        target.ivPayment = null;
        target.tvClSelectedPaymentOption = null;
        target.clCheckoutContainer = null;
        target.tvCardBankName = null;
        target.clPaymentMethod = null;
        target.tvChange = null;
        target.cbSaveInstructions = null;
        target.cbContactlessDelivery = null;
        target.tvAddInstructions = null;
        target.tvEditInstructions = null;
        target.tvFollowInstructions = null;
        target.clAdvanceOrder = null;
        target.tvOrderApplicable = null;
        target.prefetchedChipContainer = null;
        target.chipContainer = null;
        target.tvABTestMsg = null;
        target.ivCard = null;
        target.clAmount = null;
        target.tvTitle = null;
        target.tvLandmark = null;
        target.ivDisWave = null;
        target.ivLottie = null;
        target.optionalGoGreenContainer = null;
        target.ivOptionalGoGreenLottie = null;
        target.tvOptionalGoGreenTitle = null;
        target.tvOptionalGoGreenDescription = null;
        target.ivAddressType = null;
        target.tvSubtypeLabel = null;
        // After this line the fragment holds no view from this layout; only this binding's *View
        // fields still reach the click-bound views.
        target.ivSubtypeImage = null;
        // Each listener is removed because the anonymous listeners captured target. Without this,
        // a view that outlives the fragment would keep it reachable and could still call
        // onViewClicked while its view fields are null.
        consAmountDropDownView.setOnClickListener(null);
        // Nulling the binding's own reference drops its hold on the view as well.
        consAmountDropDownView = null;
        tvMakePaymentView.setOnClickListener(null);
        tvMakePaymentView = null;
        clMakePaymentFastView.setOnClickListener(null);
        clMakePaymentFastView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvChangeView.setOnClickListener(null);
        tvChangeView = null;
        tvTotalAmountView.setOnClickListener(null);
        tvTotalAmountView = null;
        tvAmountPaidView.setOnClickListener(null);
        tvAmountPaidView = null;
        clMakePaymentView.setOnClickListener(null);
        clMakePaymentView = null;
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        tvClSelectedPaymentOptionView.setOnClickListener(null);
        tvClSelectedPaymentOptionView = null;
        tvSaveCardView.setOnClickListener(null);
        tvSaveCardView = null;
        // The remaining pairs follow the same pattern: listener removed first, reference nulled
        // second.
        ivArrowView.setOnClickListener(null);
        ivArrowView = null;
        tvSamsungView.setOnClickListener(null);
        tvSamsungView = null;
        tvPayUsingView.setOnClickListener(null);
        tvPayUsingView = null;
        ivLogoView.setOnClickListener(null);
        ivLogoView = null;
        tvNowView.setOnClickListener(null);
        tvNowView = null;
        tvFutureView.setOnClickListener(null);
        tvFutureView = null;
        tvFoChangeView.setOnClickListener(null);
        tvFoChangeView = null;
        rlOtherPaymentView.setOnClickListener(null);
        rlOtherPaymentView = null;
        // Last pair; once it runs, neither the fragment nor this binding holds any view from the
        // source layout.
        ivEarningInfoView.setOnClickListener(null);
        ivEarningInfoView = null;
    }
}
