package com.app.ridertrackinglibrary.locationtrackingandmapmanager.tracker

/**
 * Location tracking of the rider SDK, registered in its Koin module.
 */
interface LocationTrackingManager
