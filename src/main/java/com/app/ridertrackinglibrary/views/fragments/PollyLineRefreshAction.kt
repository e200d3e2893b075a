/*
 * When invoked, has the fragment's view model run getUpdatedPollyLine.
 */
package com.app.ridertrackinglibrary.views.fragments

private class PollyLineRefreshAction(
    private val fragment: RiderTrackingMapFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.getUpdatedPollyLine()
    }
}
