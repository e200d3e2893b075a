/*
 * Screen that lists the user's saved cards. onAttach requires the hosting context to be a
 * SavedCardsHost. onCreate builds the list adapter once, and onCreateView inflates and binds the
 * layout. onViewCreated wires the toolbar and the list, gets a SavedCardsViewModel and observes
 * its card, failure and code-sending results. It then either shows the verify row or starts
 * loading the cards. Loading, deleting, sending a code and changing the lightning pay switch each
 * show the progress dialog, and the result handlers hide it again.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydevan.me.App;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kfc.qatar.R;

import java.util.ArrayList;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.BaseCallbacks;
import lib.common.shared.support.core.internal.CardAdapter;
import lib.common.shared.support.core.internal.FragmentEventObserver2;
import androidx.lifecycle.ViewModel;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.savedcards.SavedCard;
import com.sydevan.me.util.DialogUtils;
import java.util.List;
import lib.common.shared.support.core.internal.BaseFragment2;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.ConsumeTouchListener;
import lib.common.shared.support.core.internal.FragmentClickListener;
import lib.common.shared.support.core.internal.PositionFormatter;
import lib.common.shared.support.core.internal.SavedCardsViewModel;
import lib.common.shared.support.core.internal.ScopedTaskHelper;

public class SavedCardsFragment extends BaseFragment2 {
    public CardAdapter adapter;
    public SavedCardsFragment.SavedCardsHost host;
    @BindView(R.id.iv_back) AppCompatImageView ivBack;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title) AppCompatTextView tvToolbarTitle;
    @BindView(R.id.rv_save_cards) RecyclerView rvSaveCards;
    public SavedCardsViewModel viewModel;
    /**
     * Holds the last list passed to showCards: it is cleared and refilled on every call, and stays
     * empty when that list was null.
     */
    public final ArrayList cards = new ArrayList<>();
    public BottomSheetDialog bottomSheet;

    public String selectedToken;
    public String selectedCardNo;
    private Unbinder unbinder;

     /**
      * Runs before any other lifecycle callback here, so host is set before any code that uses it.
      */
     @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that does not implement SavedCardsHost stops the fragment with an
        // IllegalStateException, whose message is read from the string resources.
        if (!(context instanceof SavedCardsHost)) {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
        this.host = (SavedCardsFragment.SavedCardsHost) context;
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The adapter belongs to the fragment instance, not to its view, so onViewCreated attaches
        // the same adapter again whenever the view is recreated.
        this.adapter = new CardAdapter(this);
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_saved_card, viewGroup, false);
        inflate.setOnTouchListener(new ConsumeTouchListener());
        // The Unbinder is kept so that onDestroyView can clear the view fields.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the Unbinder to null after use matters, because a second unbind() on the same
        // binding throws.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        PositionFormatter.setLocalizedText(AppResources.Companion, App.instance, R.string.my_saved_cards, this.tvToolbarTitle);
        this.ivBack.setOnClickListener(new FragmentClickListener(this, 2));
        // 1 is LinearLayoutManager.VERTICAL, and false keeps the normal top-to-bottom order.
        this.rvSaveCards.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        this.rvSaveCards.setAdapter(this.adapter);

        // The factory, and with it this helper, is used only when this fragment has no stored
        // SavedCardsViewModel yet; when the view is recreated, ViewModelProvider returns the
        // existing model.
        ScopedTaskHelper helper = new ScopedTaskHelper(ConfigSyncManager.getInstance());
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new SavedCardsViewModel(helper);
            }
        }).get(SavedCardsViewModel.class);
        viewModel.setScreenName("SavedCardList");
        // The observers are tied to the view's lifecycle, so they are removed when the view is
        // destroyed, and registering them again in each onViewCreated does not pile them up.
        viewModel.savedCards.observe(getViewLifecycleOwner(), this::showCards);
        viewModel.failureEvent.observe(getViewLifecycleOwner(), this::showFailure);
        viewModel.otpResult.observe(getViewLifecycleOwner(), new SavedCardsOtpObserver(this));
        // Lightning pay is on only if the status flag is true and the CMS-block flag is false; a
        // missing flag counts as false. For example, status true with blocked true gives false.
        adapter.lightningPayEnabled = viewModel.dataManager.prefManager.preferences.getBoolean("LIGHTNING_PAY_STATUS", false)
                && !viewModel.dataManager.prefManager.preferences.getBoolean("LIGHTNING_PAY_BLOCKED_BY_CMS", false);
        // Cards are saved against a verified number: without one the list asks to verify it.
        adapter.needsVerification = !viewModel.dataManager.prefManager.isUserVerified();
        // The verify path makes no network call and shows no progress dialog: it only redraws the
        // list with needsVerification set.
        if (adapter.needsVerification) {
            adapter.notifyDataSetChanged();
        } else {
            // The dialog shown here is hidden by showCards when the cards arrive, or by
            // showFailure when loading fails.
            showProgressDialog();
            viewModel.loadSavedCards();
        }
    }

    /** The cards were read: the list shows them (or the "no cards yet" row). */
    public final void showCards(List<SavedCard> list) {
        hideProgressDialog();
        cards.clear();
        // A null list leaves cards empty, but the adapter still receives the null list itself.
        if (list != null) {
            cards.addAll(list);
        }
        adapter.setCards(list);
    }

    public final void showFailure(Event<FailureResponse> event) {
        // A null or already-handled event returns before the progress dialog is hidden.
        if (event == null || event.isAlreadyHandled()) return;
        hideProgressDialog();
        FailureResponse failure = event.getData();
        // When the event has a failure, the base class's handleFailure deals with it; when it
        // carries no data, the generic "something went wrong" message is shown.
        if (failure != null) {
            handleFailure(failure);
        } else {
            showErrorMessage(getString(R.string.something_went_wrong));
        }
    }

    /** The delete icon of a card. */
    public final void deleteCard(int position, String token) {
        showProgressDialog();
        // Each call observes whatever deleteCard returns, with the view's lifecycle, so a result
        // that arrives after the view is gone is not delivered here.
        viewModel.deleteCard(token).observe(getViewLifecycleOwner(), new FragmentEventObserver2(position, 1, this));
    }

    /** The "verify mobile number" row: a code is sent to the user's number. */
    public final void verifyNumber() {
        // The outcome of sending the code arrives through the otpResult observer registered in
        // onViewCreated, not through a return value.
        showProgressDialog();
        // SavedCardsOtpObserver hands these to the code check as its country and source.
        selectedToken = viewModel.dataManager.prefManager.getCountryCode();
        selectedCardNo = "SavedCards";
        viewModel.sendOtp();
    }

    /**
     * The Activity hosting this fragment must implement this interface, or onAttach throws.
     */
    public interface SavedCardsHost extends BaseCallbacks {

        void refreshCards();

        void onBackClicked();

        void openFaq(int faqId);

        void openCardDetails(String selectedToken, String selectedCardNo, String lightningPayTermsCondition, boolean lightningPayBlockedByCms, boolean lightningPayStatus, String selectedBrand,
                             String selectedCardName, int id);

        /** The empty list's button: there are no cards yet, so the user goes ordering. */
        void openAddCard();

        /** Opens the code check of the number a code was just sent to. */
        void openOtpVerification(String phoneNumber, String countryCode, String country, boolean fromCheckout,
                                 boolean fromEmail, String source, String otpId, String otpMethod);
    }

    /**
     * A successful result redraws the list from the card states returned by the server. On
     * failure, the error message is shown and every row is rebound from the adapter's current
     * data, so a switch the user flipped is drawn again from that data.
     */
    public final void updateLightningPayStatus(int status, String token) {
        showProgressDialog();
        viewModel.changeLightningPayStatus(status, token).observe(getViewLifecycleOwner(), event -> {
            if (event == null || event.isAlreadyHandled()) return;
            hideProgressDialog();
            Result<List<SavedCard>> result = event.getData();
            if (result != null && result.isSuccessful()) {
                // The answer lists the cards with their new switch states.
                showCards(result.getData());
            } else {
                // The server's own failure message is used when there is one; otherwise the
                // generic text is shown.
                showErrorMessage(result != null && result.getFailureResponse() != null
                        ? result.getFailureResponse().getMessage() : getString(R.string.something_went_wrong));
                adapter.notifyDataSetChanged();
            }
        });
    }
}
