/*
 * Hosts the FAQ screen: it loads the FAQ categories, and FAQCategoriesObserver turns the loaded
 * list into one tab and page per category. The view model comes from the activity's
 * ViewModelProvider, so each FAQFragment page reads the same list. A progress dialog is shown when
 * loading starts, and either the list observer or the error observer hides it. The attaching
 * context must implement FAQCategoriesHost, which handles back navigation.
 */
package com.sydevan.me.ui.home.faq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.kfc.qatar.R;
import com.torlevex.api.repo.StaticDataRepo;

import lib.common.shared.support.core.internal.BaseCallbacks;
import lib.common.shared.support.core.internal.BaseFragment2;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import androidx.lifecycle.MediatorLiveData;
import lib.common.shared.support.core.internal.StaticPageViewModel;
import lib.common.shared.support.core.internal.TermsRepository;
import lib.common.shared.support.core.internal.TermsViewModelFactory;

public class FAQCategoriesFragment extends BaseFragment2 {
    /**
     * Set in onAttach and used for back navigation.
     */
    public FAQCategoriesHost host;
    public Unbinder unbinder;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tb)
    TabLayout tb;
    @BindView(R.id.vp_faq)
    ViewPager2 vpFaq;
    @BindView(R.id.toolbar)
    FrameLayout toolbar;
    /**
     * Question id passed on to every page so the page can scroll to that question; stays 0 when
     * the argument is absent.
     */
    public int faqId;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FAQCategoriesHost) {
            host = (FAQCategoriesHost) context;
        } else {
            // A context without FAQCategoriesHost fails at attach time rather than at the first
            // back click.
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("FAQ_ID")) {
            faqId = getArguments().getInt("FAQ_ID");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faqcategories, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, so nothing may touch them once the view is
        // destroyed.
        unbinder.unbind();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConfigSyncManager configSyncManager = ConfigSyncManager.getInstance();
        TermsRepository termsRepository = new TermsRepository(configSyncManager);
        TermsViewModelFactory viewModelFactory = new TermsViewModelFactory(termsRepository);
        // Scoped to the activity, so pages created later get this same instance and its loaded
        // faqList.
        StaticPageViewModel mStaticViewModel = new ViewModelProvider(getActivity(), viewModelFactory).get(StaticPageViewModel.class);
        mStaticViewModel.setReference("FAQContainer");
        FAQCategoriesObserver termsChangeObserver = new FAQCategoriesObserver(this);
        MediatorLiveData faqList = mStaticViewModel.faqList;
        // Tied to the view lifecycle, so no update reaches the fragment after onDestroyView.
        faqList.observe(getViewLifecycleOwner(), termsChangeObserver);
        showProgressDialog();
        // Load the FAQ list and feed the result into the view model's list
        TermsRepository repository = mStaticViewModel.repository;
        // The answer goes to the view model: the list as an event, a failure to its error event.
        new StaticDataRepo(repository.configSyncManager.adpDataManager).faqList(result -> {
            if (result != null && result.isSuccessful()) {
                // postValue can be called from any thread, and the observer receives the value on
                // the main thread.
                faqList.postValue(new com.torlevex.api.model.base.Event<>(result.getData()));
            } else {
                // A null list is still posted so the list observer hides the progress dialog,
                // though it builds no tabs.
                faqList.postValue(new com.torlevex.api.model.base.Event<>(null));
                if (result != null && result.getFailureResponse() != null) {
                    // The failure goes to eventResponse, and the observer below reports it.
                    mStaticViewModel.eventResponse.postValue(new com.torlevex.api.model.base.Event<>(result.getFailureResponse()));
                }
            }
        });
        mStaticViewModel.eventResponse.observe(getViewLifecycleOwner(), event -> {
            // Only an unhandled event that carries data hides the progress dialog and reports the
            // failure.
            if (event != null && !event.isAlreadyHandled() && event.getData() != null) {
                hideProgressDialog();
                handleFailure(event.peekContent());
            }
        });


    }


    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only a click on the back view navigates; any other view passed here is ignored.
        if (view.getId() == R.id.iv_back) {
            host.navigateBack();
        }
    }

    public interface FAQCategoriesHost extends BaseCallbacks {
        void navigateBack();
    }

}
