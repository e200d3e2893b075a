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

import com.sydevan.me.App;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kfc.qatar.R;
import com.torlevex.api.model.savedcards.LightningPayCardStatus;
import com.torlevex.api.repo.SavedCardADPRepo;

import java.util.ArrayList;

import lib.common.shared.support.core.internal.ApiCallback;
import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.BaseCallbacks;
import lib.common.shared.support.core.internal.BaseFragment2;
import lib.common.shared.support.core.internal.ChangeObserver;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.ConsumeTouchListener;
import lib.common.shared.support.core.internal.EventObserver;
import lib.common.shared.support.core.internal.FragmentClickListener;
import lib.common.shared.support.core.internal.PositionFormatter;
import androidx.lifecycle.MutableLiveData;
import app.base.core.shared.common.util.SavedCardsAdapter;
import lib.common.shared.support.core.internal.SavedCardsViewModel;
import app.base.core.shared.common.util.SavedCardsViewModelFactory;
import lib.common.shared.support.core.internal.ScopedTaskHelper;
import lib.common.shared.support.core.internal.ServiceFactory;
import lib.common.shared.support.core.internal.StateObserver;

/**
 * Screen listing saved cards; it is the adapter's handler and forwards navigation to the hosting
 * activity.
 */
public class SavedCardsFragment extends BaseFragment2 implements SavedCardsAdapter.SavedCardsHandler {
    public SavedCardsAdapter adapter;
    public SavedCardsFragment.SavedCardsHost host;
    @BindView(R.id.iv_back) AppCompatImageView ivBack;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title) AppCompatTextView tvToolbarTitle;
    @BindView(R.id.rv_save_cards) RecyclerView rvSaveCards;
    public SavedCardsViewModel viewModel;
    public final ArrayList cards = new ArrayList<>();
    public BottomSheetDialog bottomSheet;

    public String selectedToken;
    public String selectedCardNo;

     @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity must implement SavedCardsHost; attaching to any other context throws at
        // once.
        if (!(context instanceof SavedCardsHost)) {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
        this.host = (SavedCardsFragment.SavedCardsHost) context;
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The adapter is made in onCreate so it outlives view recreation and keeps its data across
        // it.
        this.adapter = new SavedCardsAdapter(this);
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_saved_card, viewGroup, false);
        // The root consumes touches so they do not reach views beneath this fragment.
        inflate.setOnTouchListener(new ConsumeTouchListener());
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        PositionFormatter.setText(AppResources.Companion, App.instance, R.string.my_saved_cards, this.tvToolbarTitle);
        this.ivBack.setOnClickListener(new FragmentClickListener(this, 2));
        // Vertical list with no reversed layout.
        this.rvSaveCards.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        this.rvSaveCards.setAdapter(this.adapter);

        ServiceFactory.getInstance();
        ScopedTaskHelper helper = new ScopedTaskHelper(ConfigSyncManager.getInstance());
        SavedCardsViewModelFactory factory = new SavedCardsViewModelFactory();
        factory.helper = helper;
        // The factory carries the helper the view model needs, so it must be set before get()
        // creates the model.
        viewModel = new ViewModelProvider(this, factory).get(SavedCardsViewModel.class);

        viewModel.setScreenName("SavedCardList");

        // Observers attach before loadSavedCards so the first result is not missed.
        this.viewModel.savedCards.observe(this, new StateObserver(this, 1));
        this.viewModel.failureEvent.observe(this, new ChangeObserver(this, 9));
        this.viewModel.otpResult.observe(this, new OtpResultObserver(this));

        // The progress dialog is shown before the request; the observers are expected to hide it.
        showProgressDialog();
        this.viewModel.loadSavedCards();
        // Lightning pay shows only when it is enabled and not blocked by CMS; both flags default
        // to false when absent.
        adapter.lightningPayEnabled = viewModel.repository.dataManager.prefManager.preferences.getBoolean("LIGHTNING_PAY_STATUS", false)
                && !viewModel.repository.dataManager.prefManager.preferences.getBoolean("LIGHTNING_PAY_BLOCKED_BY_CMS", false);
    }

    // Host
    public interface SavedCardsHost extends BaseCallbacks {

        void refreshCards();

        void onBackClicked();

        void openFaq(int faqId);

        void openCardDetails(String selectedToken, String selectedCardNo, String lightningPayTermsCondition, boolean lightningPayBlockedByCms, boolean lightningPayStatus, String selectedBrand,
                             String selectedCardName, int id);
    }

    /**
     * Sends a lightning pay status change for one card token and observes the result on the view
     * lifecycle.
     */
    public final void updateLightningPayStatus(int status, String token) {
         showProgressDialog();
         SavedCardsViewModel viewModel = this.viewModel;
         MutableLiveData statusResult = viewModel.statusResult;
         new SavedCardADPRepo(viewModel.repository.dataManager.apiClient).changeLightningPayStatus(new LightningPayCardStatus(status, token), new ApiCallback(statusResult, 1));
         viewModel.statusResult = statusResult;
         // A new observer is added on every call, so repeated calls stack observers on the same
         // live data.
         statusResult.observe(getViewLifecycleOwner(), new EventObserver(this, 4));
    }
}
