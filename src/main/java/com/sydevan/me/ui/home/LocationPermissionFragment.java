/*
 * Checks for fine-location permission once its view exists, asks the user for it if it is missing,
 * and then reports to the host activity through LocationPermissionHost. The host comes from the
 * attaching context in onAttach, and the view model is built in onViewCreated before either result
 * path runs. The host gets onPermissionResolved whether the user grants or denies.
 * onLocationServiceRequired follows only when the view model reports the deals-redirection variant
 * B.
 */
package com.sydevan.me.ui.home;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.kfc.qatar.R;

import java.util.Arrays;

import lib.common.shared.support.core.internal.BaseFragment2;
import lib.common.shared.support.core.internal.HomeViewModel;
import androidx.core.app.ActivityCompat;
import lib.common.shared.support.core.internal.PrefWriter;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.ServiceFactory;
import lib.common.shared.support.core.internal.StaticPageRepository;

/**
 * Requests location permission and reports the outcome to the host.
 */
public class LocationPermissionFragment extends BaseFragment2 {

  @Nullable public LocationPermissionHost host;
  @Nullable public HomeViewModel viewModel;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A context that does not implement the host interface fails at attach time with
    // IllegalStateException.
    if (context instanceof LocationPermissionHost) {
      host = (LocationPermissionHost) context;
    } else {
      throw new IllegalStateException(
          context.getResources().getString(R.string.host_must_implement_iloginhost));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_location_permission, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Called only for its side effect of making sure the factory singleton exists before
    // createHomeViewModelFactory is used.
    ServiceFactory.getInstance().getClass();
    StaticPageRepository staticPageRepository = ServiceFactory.createHomeViewModelFactory();
    // The view model is scoped to this fragment, so it lasts only as long as the fragment does.
    this.viewModel = new androidx.lifecycle.ViewModelProvider(this,  staticPageRepository).get(HomeViewModel.class);

    // If permission is already granted, no dialog is shown and the host is told at once.
    if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      host.onPermissionResolved();
      if (viewModel.isDealsRedirectionVariantB()) {
        host.onLocationServiceRequired();
      }
    }
    else {
      // Request code 100 is not checked in onRequestPermissionsResult, so any result delivered to
      // this fragment gets the same handling.
      requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 100);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
    if (getActivity() != null) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);

      // A result that arrives while either field is unset does nothing beyond the superclass call.
      if (viewModel == null || host == null) {
        return;
      }

      // This is true whenever neither fine nor coarse location would show a rationale. That covers
      // a permanent denial, and also a grant, because no rationale is shown for a granted
      // permission.
      boolean dontAskAgain = !shouldShowRationale();
      PrefWriter.putBoolean(com.sydevan.me.data.preference.PrefManager.getInstance().sharedPreferences, "dont_ask_again", dontAskAgain);

      // The host is notified whatever grantResults holds; it is expected to check the permission
      // itself.
      host.onPermissionResolved();
      if (viewModel.isDealsRedirectionVariantB()) {
        host.onLocationServiceRequired();
      }
    }
  }

  public interface LocationPermissionHost {
    void onPermissionResolved();
    void onLocationServiceRequired();
  }

  /** Whether Android would explain the location permission again (it was denied, not for good). */
  private boolean shouldShowRationale() {
    String[] permissions = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
    for (String permission : permissions) {
      // Returns at the first permission that would still show a rationale.
      if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {
        return true;
      }
    }
    return false;
  }
}
