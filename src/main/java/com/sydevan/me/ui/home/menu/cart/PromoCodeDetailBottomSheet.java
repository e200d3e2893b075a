/*
 * Shows one promotion Deal in a bottom sheet: its code when it may be shown, its short
 * description, and its terms as HTML in a WebView. onCreate reads the Deal from the "data"
 * argument and setupDialog uses it while building and binding the content view, so the argument
 * must be present before the dialog is set up. Tapping the code copies it, and tapping the cross
 * closes the sheet.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.kfc.qatar.R;
import com.torlevex.api.model.promotions.Deal;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.BaseActivity2;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.ViewUtils;

public class PromoCodeDetailBottomSheet extends BottomSheetDialogFragment {
    @BindView(R.id.iv_cross)
    AppCompatImageView ivCross;
    @BindView(R.id.tv_coupon_code)
    AppCompatTextView tvCouponCode;
    @BindView(R.id.tv_coupon_desc)
    AppCompatTextView tvCouponDesc;
    @BindView(R.id.wv_promo_terms)
    WebView wvPromoTerms;

    public Deal deal;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null here. deal must also be non-null by setupDialog, which
        // reads it without a check.
        this.deal = getArguments().getParcelable("data");
    }

    @Override
    public final void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.coupon_detail_bottomsheet, null);
        dialog.setContentView(contentView);
        // The design_bottom_sheet container gets a transparent background, so only the inflated
        // layout's own background shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(
                android.R.color.transparent);
        ButterKnife.bind(this, contentView);

        // The host activity must be a BaseActivity2, since the cast is unchecked. The stored
        // language is applied before the strings below are looked up.
        if (getActivity() != null) {
            ((BaseActivity2) getActivity()).setLocale(PrefManager.getInstance().getLanguage());
        }
        // The code is shown only when neither flag equals 1; for a surprise coupon or a hidden
        // coupon name, the view is hidden instead.
        if (deal.getIsSupriseCoupon() != 1 && deal.isCouponNameHidden() != 1) {

            String codePrefix = String.format(AppResources.provider.get(App.context).getString(R.string.promo_code_label),
                    deal.getCouponCode());
            // The coupon code is formatted into the promo_code_label text, and that occurrence of
            // the code is then highlighted in black.
            tvCouponCode.setText(CheckoutUtils.INSTANCE.highlightSubstring(R.color.black, codePrefix, deal.getCouponCode()));
        } else {
            tvCouponCode.setVisibility(View.GONE);
        }

        tvCouponDesc.setText(deal.getShortDesc());

        if (!TextFormatUtils.isEmpty(deal.getTemsAndConds())) {
            // Base64 encoding lets loadData take the HTML unchanged, since with other encodings
            // characters such as '#' and '%' in the markup would need escaping. Empty terms leave
            // the WebView unloaded.
            byte[] data = deal.getTemsAndConds().getBytes();
            String base64 = Base64.encodeToString(data, Base64.NO_PADDING);
            wvPromoTerms.loadData(base64, "text/html", "base64");
        }
    }

    @OnClick({R.id.iv_cross, R.id.tv_coupon_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_coupon_code:
                String promoCode = getString(R.string.promo_code);

                // The displayed text, with the promo_code_copy string removed, is passed to the
                // clipboard helper together with the promo_code string.
                String clipboardLabel = this.tvCouponCode.getText().toString()
                        .replace(getString(R.string.promo_code_copy), "");
                ViewUtils.copyToClipboard(App.context, promoCode, clipboardLabel);
                break;
            case R.id.iv_cross:
                dismiss();
                break;
        }
    }
}
