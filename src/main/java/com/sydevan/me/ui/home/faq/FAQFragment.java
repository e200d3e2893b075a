/*
 * Shows the questions of one FAQ category in a vertical list and scrolls to a chosen question. It
 * reads its category index and question id from the arguments that FAQCategoriesObserver sets. It
 * then takes that category's questions from the current value of the activity-scoped
 * StaticPageViewModel list, so the list must already be loaded when the page's view is made. When
 * no list value is stored, nothing is shown.
 */
package com.sydevan.me.ui.home.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kfc.qatar.R;
import com.torlevex.api.model.Datum;
import com.torlevex.api.model.Questionair;
import com.torlevex.api.model.base.Event;

import java.util.List;

import lib.common.shared.support.core.internal.BaseFragment2;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.StaticPageViewModel;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.TermsRepository;
import lib.common.shared.support.core.internal.TermsViewModelFactory;

/**
 * fragment shows the questions of one faq category
 */

public class FAQFragment extends BaseFragment2 {
    @BindView(R.id.rl_faq)
    RecyclerView rlFaq;
    public Unbinder unbinderFaq;
    /**
     * Index of this page's category in the shared list; -1 until the arguments are read.
     */
    public int position = -1;
    /**
     * Question id to scroll to, compared as text with each question's id.
     */
    public int faqId;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_faq, container, false);
        unbinderFaq = ButterKnife.bind(this, v);
        // Read here, before onViewCreated, which needs both values.
        if (getArguments() != null) {
            position = getArguments().getInt("FAQPosition");
            faqId = getArguments().getInt("FAQ_ID");
        }
        return v;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears rlFaq, so the view must not be touched afterwards.
        unbinderFaq.unbind();
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ConfigSyncManager configSyncManager = ConfigSyncManager.getInstance();
        TermsRepository termsRepository = new TermsRepository(configSyncManager);
        TermsViewModelFactory viewModelFactory = new TermsViewModelFactory(termsRepository);
        StaticPageViewModel mStaticViewModel = new ViewModelProvider(getActivity(), viewModelFactory).get(StaticPageViewModel.class);
        LiveData pageDataResponse = mStaticViewModel.faqList;
        if (pageDataResponse != null) {
            // getValue reads whatever value is stored now; it does not wait for a load.
            Event listEvent = (Event) pageDataResponse.getValue();
            if (listEvent != null) {
                // The category is picked by position: with position 1, the questions of the second
                // category fill the adapter.
                List<Questionair> questionairs = ((Datum) ((List) listEvent.peekContent()).get(position)).getQuestionair();
                FAQAdapter homeCategoryRvAdapter = new FAQAdapter();
                homeCategoryRvAdapter.questions = questionairs;
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                rlFaq.setLayoutManager(linearLayoutManager);
                rlFaq.setAdapter(homeCategoryRvAdapter);

                List faqList = (List) listEvent.peekContent();
                if (faqList != null && faqList.get(position) != null
                        && ((Datum) faqList.get(position)).getQuestionair() != null) {
                    // Each question whose id matches faqId, ignoring case, triggers a scroll, so
                    // with several matches the last one wins; for faqId 12, a question with id
                    // "12" is brought into view.
                    for (int i = 0; i < ((Datum) faqList.get(position)).getQuestionair().size(); i++) {
                        if (!TextFormatUtils.isEmpty(((Questionair) ((Datum) faqList.get(position)).getQuestionair().get(i)).getId())
                                && ((Questionair) ((Datum) faqList.get(position)).getQuestionair().get(i)).getId()
                                .equalsIgnoreCase(String.valueOf(faqId))) {
                            rlFaq.scrollToPosition(i);
                        }
                    }
                }

            }
        }

    }
}
