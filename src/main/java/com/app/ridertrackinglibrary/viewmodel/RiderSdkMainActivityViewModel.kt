/*
 * Declares an empty BaseViewModel subclass with no state or behaviour of its own.
 */
package com.app.ridertrackinglibrary.viewmodel

import com.app.ridertrackinglibrary.base.BaseViewModel

class RiderSdkMainActivityViewModel : BaseViewModel()
