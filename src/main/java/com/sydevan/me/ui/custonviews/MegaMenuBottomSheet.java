/*
 * Shows menu categories as a bottom sheet list. setupDialog inflates and binds the layout and
 * builds the list right away from the current fields. The list is built again each time the
 * activity-scoped view model delivers categories. Choosing a category selects the tab at that
 * position in MenuScreenFragment, when that fragment fills the full menu container, and then
 * dismisses the sheet. The close icon also dismisses it.
 */
package com.sydevan.me.ui.custonviews;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.ui.home.menu.menu.MenuScreenFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.kfc.qatar.R;
import com.torlevex.api.model.menu.CategoryModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lib.common.shared.support.core.internal.CategorySelectionListener;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.HomeViewModelFactory;
import lib.common.shared.support.core.internal.MegaMenuAdapter;
import lib.common.shared.support.core.internal.MenuViewModel2;
import lib.common.shared.support.core.internal.ProductCartHelper;

public class MegaMenuBottomSheet extends BottomSheetDialogFragment implements CategorySelectionListener {

    @BindView(R.id.iv_close)
    AppCompatImageView ivClose;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_mega_menu)
    RecyclerView rvMegaMenu;
    @BindView(R.id.bottom_sheet)
    ConstraintLayout bottomSheet;

    /**
     * This stays null until the view model delivers; setupMenuList passes whatever it holds,
     * including null, to the adapter.
     */
    public List<CategoryModel> categories;
    /**
     * This is the number of table ids found during setup; it stays 0 when that value is null.
     */
    public int selectedCount;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        //Get the content View
        View contentView = View.inflate(getContext(), R.layout.mega_menu_bottomsheet, null);
        dialog.setContentView(contentView);

        //Make the sheet background transparent
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        // Binding has to come before any setupMenuList call, since that method uses rvMegaMenu.
        ButterKnife.bind(this, contentView);
        // ViewModelProvider keyed on requireActivity() returns the same MenuViewModel2 instance to
        // every fragment of the activity. requireActivity throws if the sheet isn't attached.
        HomeViewModelFactory factory = new HomeViewModelFactory(new ProductCartHelper(ConfigSyncManager.getInstance()));
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity(), factory);
        MenuViewModel2 menuViewModel = viewModelProvider.get(MenuViewModel2.class);
        // The view model is scoped to the activity; the observer follows this sheet's lifecycle
        // and is removed when the sheet is destroyed.
        menuViewModel.fetchCategories().observe(this, categoryAndTags -> {
            // The categories arrive after the sheet is shown; the list is drawn again with them.
            if (categoryAndTags != null) {
                categories = categoryAndTags.getCategoryModels();
                setupMenuList();
            }
        });

        // The table ids are read once with an unchecked cast, and later changes are not observed
        // here. A value that isn't an ArrayList throws ClassCastException.
        ArrayList<Integer> tableIds = (ArrayList<Integer>) ConfigSyncManager.getInstance().networkRepository.tableIds.getValue();
        if (tableIds != null)
            selectedCount = tableIds.size();
        // This first build can run before the observer has delivered, so categories may still be
        // null here.
        setupMenuList();
    }

    /**
     * Each call creates a new adapter and layout manager, so the list is redrawn from the current
     * fields and the earlier scroll position is not kept.
     */
    public void setupMenuList() {

        List<CategoryModel> categories = this.categories;
        int selectedCount = this.selectedCount;
        MegaMenuAdapter adapter = new MegaMenuAdapter();
        adapter.categories = categories;
        adapter.listener = this;
        adapter.selectedCount = selectedCount;
        rvMegaMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMegaMenu.setAdapter(adapter);
    }


    /**
     * The binding class routes close-icon clicks here through CloseClickListener.
     */
    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void onCategorySelected(int ccId) {
        if (getActivity() != null) {
            Fragment currentFragment = getActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.fl_full_menu_container);
            if (currentFragment instanceof MenuScreenFragment) {
                // Jump to the chosen category's tab in the menu
                MenuScreenFragment menuScreenFragment = (MenuScreenFragment) currentFragment;
                TabLayout tabLayout = menuScreenFragment.getBinding().tb;
                TabLayout.Tab tab = tabLayout.getTabAt(ccId);
                if (tab != null) {
                    tab.select();
                }
            }
        }
        dismiss();
    }
}
