package com.app.ridertrackinglibrary.base
