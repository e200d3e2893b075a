/*
 * Serves as the onboarding language screen. It requires its host Context to implement
 * CountryLanguageHost and inflates the language layout. It binds its views with ButterKnife,
 * pre-checks Arabic or English from the app's current primary locale, and gives the continue
 * button a LanguageToggleListener.
 */
package com.sydevan.me.ui.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.BaseFragment2;

public class ChooseCountryAndLanguageFragment extends BaseFragment2 {
    @BindView(R.id.bt_select_continue)
    AppCompatButton btSelectContinue;
    @BindView(R.id.rb_arabic)
    AppCompatRadioButton rbArabic;
    @BindView(R.id.rb_english)
    AppCompatRadioButton rbEnglish;
    public CountryLanguageHost host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CountryLanguageHost) {
            host = (CountryLanguageHost) context;
        } else {
            // Attaching to any other host fails at once, so the host field is non-null from attach
            // onward.
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_country_and_language, container, false);
        ButterKnife.bind(this, view);
        // Only the first locale is checked, case-insensitively against "ar". Any other language,
        // such as "fr", leaves English checked.
        rbArabic.setChecked(App.instance.getResources().getConfiguration().getLocales().get(0).getLanguage().equalsIgnoreCase("Ar"));
        rbEnglish.setChecked(!App.instance.getResources().getConfiguration().getLocales().get(0).getLanguage().equalsIgnoreCase("Ar"));
        btSelectContinue.setOnClickListener(new LanguageToggleListener(this));
        return view;
    }

    public interface CountryLanguageHost {
        void onContinueClicked();
    }
}
