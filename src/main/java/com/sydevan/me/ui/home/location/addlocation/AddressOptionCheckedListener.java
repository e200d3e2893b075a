package com.sydevan.me.ui.home.location.addlocation;

import android.widget.RadioGroup;

/** Building, villa or compound: the address sheet shows the fields of the option checked. */
public final class AddressOptionCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final LocationAddressBottomSheet sheet;

    public AddressOptionCheckedListener(LocationAddressBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        sheet.updateAddressFields(group);
    }
}
