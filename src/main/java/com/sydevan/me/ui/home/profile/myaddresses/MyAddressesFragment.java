/*
 * Shows the user's saved addresses in a list and passes user actions to the host activity, which
 * onAttach requires to implement MyAddressesHost. The adapter is created once in onCreate and
 * lasts across view re-creation. Each onViewCreated attaches the adapter, builds a view model
 * backed by an AddressRepository over the shared ConfigSyncManager, starts an address load, and
 * subscribes observers to the view model's cart, pickup and failure streams and to the network
 * repository's banner data. Those observers, like AddressLocationCallback, are handed this
 * fragment, which is why addresses, cartItems and addressList are public. showEmptyState switches
 * the screen between the list and the empty-state layout.
 */
package com.sydevan.me.ui.home.profile.myaddresses;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.util.DialogUtils;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.cart.CartTable;

import java.util.List;

import lib.common.shared.support.core.internal.AddressDiffCallback;
import lib.common.shared.support.core.internal.AddressListAdapter;
import lib.common.shared.support.core.internal.BaseFragment2;
import lib.common.shared.support.core.internal.AddressRepository;
import lib.common.shared.support.core.internal.BannerObserver;
import lib.common.shared.support.core.internal.CartStateObserver;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.ConsumeTouchListener;
import lib.common.shared.support.core.internal.CountryListProvider;
import lib.common.shared.support.core.internal.MultiTargetHandler;
import lib.common.shared.support.core.internal.MyAddressesViewModel;
import lib.common.shared.support.core.internal.MyAddressesViewModelFactory;
import lib.common.shared.support.core.internal.NetworkUtils2;
import lib.common.shared.support.core.internal.PickupEventObserver;
import lib.common.shared.support.core.internal.ServiceFactory;
import lib.common.shared.support.core.internal.StoreEventObserver;

/**
 * Of the AddressListAdapter click callbacks, only selecting an address and selecting a label do
 * anything here; edit, delete and add are ignored.
 */
public class MyAddressesFragment extends BaseFragment2 implements AddressListAdapter.AddressClickListener {

    @BindView(R.id.btn_add_addresses)
    AppCompatButton btnAddAddresses;
    @BindView(R.id.rv_address_list)
    RecyclerView rvAddressList;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_item_not_found)
    AppCompatImageView ivItemNotFound;
    @BindView(R.id.tv_empty_header)
    AppCompatTextView tvEmptyHeader;
    @BindView(R.id.tv_empty_sub_header)
    AppCompatTextView tvEmptySubHeader;
    @BindView(R.id.btn_add_address)
    AppCompatButton btnAddAddress;
    @BindView(R.id.cl_empty_address_container)
    ConstraintLayout clEmptyAddressContainer;

    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields live only as
     * long as the view.
     */
    private Unbinder unbinder;

    /**
     * The Model.
     */
    public MyAddressesViewModel viewModel;
    /**
     * The Adapter.
     */
    public AddressListAdapter adapter;
    /**
     * The Host.
     */
    public MyAddressesHost host;
    /**
     * Read by AddressLocationCallback, which reports a null list as a count of zero.
     */
    public List<Address> addresses;
    /**
     * Only its emptiness matters here: the change-country sheet is told a cart exists when this is
     * non-null with at least one entry.
     */
    public List<CartTable> cartItems;
    /** The network repository's banner list as last delivered (BannerObserver kind 5). */
    public List addressList;

    /**
     * Instantiates a new My address fragment.
     */
    public MyAddressesFragment() {
        // Required empty public constructor
    }

    /**
     * On load more.
     */
    @Override
    public void onLoadMore() {
        // do nothing
    }

    /**
     * A retry request on this screen does nothing.
     */
    @Override
    public void onRetry() {

    }

    @Override
    public void onAddressSelected(Address address) {
        // Relies on onAttach having set host; the chosen address goes to the host unchanged.
        host.onAddressChosen(address);
    }

    @Override
    public void onAddressEdit(Address address) {
        // do nothing
    }

    @Override
    public void onAddressDelete(Address address) {
        // do nothing
    }

    @Override
    public void onLabelSelected(String label) {
        // When offline the label tap is dropped with no dialog; when online the progress dialog is
        // shown before the view model request starts.
        if (NetworkUtils2.isConnected()) {
            showProgressDialog();
            viewModel.selectLabel(label);
        }
    }

    @Override
    public void onAddAddress() {
        // do nothing
    }

    /**
     * On attach.
     *
     * @param context the context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context that is not a MyAddressesHost fails fast with IllegalStateException, so
        // later host calls need no null or type check.
        if (!(context instanceof MyAddressesHost)) {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
        host = (MyAddressesHost) context;
    }

    /**
     * On create.
     *
     * @param savedInstanceState the saved instance state
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate rather than onCreateView so the same adapter, with this fragment as
        // its click listener, is reattached after the view is re-created.
        adapter = new AddressListAdapter(new AddressDiffCallback(), this, false);
    }

    /**
     * On create view.
     *
     * @param inflater           the inflater
     * @param container          the container
     * @param savedInstanceState the saved instance state
     * @return the view
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_addresses, container, false);

        // Fills the @BindView fields and wires the @OnClick ids through
        // MyAddressesFragment_ViewBinding; the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        view.setOnTouchListener(new ConsumeTouchListener());

        return view;
    }

    /**
     * On view clicked.
     *
     * @param view the view
     */
    @OnClick({R.id.iv_back, R.id.btn_add_addresses, R.id.btn_add_address, R.id.tv_change_country})
    public void onViewClicked(View view) {
        // Both add buttons, the one over the list and the one in the empty-state layout, open the
        // same form with both flags false, meaning not a service address and not editable.
        switch (view.getId()) {
            case R.id.iv_back:
                host.onBackClicked();
                break;
            case R.id.btn_add_address:
            case R.id.btn_add_addresses:
                host.openAddressForm(false, false);
                break;
            case R.id.tv_change_country:
                // Both the config and its config model must be non-null, otherwise the tap does
                // nothing; the sheet's answer comes back through a MultiTargetHandler that holds
                // this fragment.
                if (ConfigSyncManager.getInstance().networkRepository.getConfig() != null && ConfigSyncManager.getInstance().networkRepository.getConfig().getConfigModel() != null) {
                    DialogUtils.showChangeCountrySheet(getActivity(), getString(R.string.select_country), getString(R.string.pickup_des_country_change), getString(R.string.done), CountryListProvider.getCountryValidations(ConfigSyncManager.getInstance().networkRepository), cartItems != null && cartItems.size() > 0, false, false, false, new MultiTargetHandler(this, 2));
                }
                break;
        }
    }

    /**
     * On view created.
     *
     * @param view               the view
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvToolbarTitle.setText(getString(R.string.my_addresses));
        rvAddressList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAddressList.setAdapter(adapter);
        ServiceFactory.getInstance();
        AddressRepository addressRepository;
        // The factory's repository is set before ViewModelProvider.get, because the factory is
        // only used when this fragment has no view model yet; otherwise the existing one is
        // returned.
        addressRepository = new AddressRepository(ConfigSyncManager.getInstance());
        MyAddressesViewModelFactory myAddressesViewModelFactory = new MyAddressesViewModelFactory();
        myAddressesViewModelFactory.repository = addressRepository;
        viewModel = new ViewModelProvider(this, myAddressesViewModelFactory).get(MyAddressesViewModel.class);
        viewModel.setScreenName("My Address");
        viewModel.setScreenTag("MyAddress");
        // Runs on every view creation, so returning to this screen reloads the addresses.
        viewModel.loadAddresses();
        // Observers are tied to the view lifecycle, so they are removed in onDestroyView and the
        // fresh set added here does not stack on old ones.
        viewModel.cartState.observe(getViewLifecycleOwner(), new CartStateObserver(this, 7));
        viewModel.pickupEvent.observe(getViewLifecycleOwner(), new PickupEventObserver(this, 4));
        viewModel.failureEvent.observe(getViewLifecycleOwner(), new PickupEventObserver(this, 5));
        ConfigSyncManager.getInstance().networkRepository.bannerLiveData.observe(getViewLifecycleOwner(), new BannerObserver(this, 5));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check tolerates a view that was never bound, and clearing the field prevents a
        // second unbind, which the binding rejects with IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Callbacks the host activity provides; this fragment and its helper callbacks call into it.
     */
    public interface MyAddressesHost {

        void onAddressChosen(final Address address);

        void openAddressForm(final boolean isServiceAddress, final boolean isEditable);

        void onBackClicked();

        void onCountrySelected(String name);

        void onCountryPicked();

        void onAddressListUpdated();

        void onAddAddressRequested();

        /**
         * Receives the address count taken by AddressLocationCallback, together with the location
         * that triggered it.
         */
        void onLocationAddressCount(final int currentAddressCount, final Location location);

    }

    /**
     * Each pair is kept opposite: true shows the empty container and its add button and hides the
     * list and its add button; false does the reverse.
     */
    public final void showEmptyState(boolean show) {
        rvAddressList.setVisibility(show ? View.GONE : View.VISIBLE);
        clEmptyAddressContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        btnAddAddresses.setVisibility(show ? View.GONE : View.VISIBLE);
        btnAddAddress.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
