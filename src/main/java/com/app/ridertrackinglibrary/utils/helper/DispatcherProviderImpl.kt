/*
 * Concrete provider that keeps every standard dispatcher from the interface's defaults.
 */
package com.app.ridertrackinglibrary.utils.helper

class DispatcherProviderImpl: DispatcherProviderHelper
