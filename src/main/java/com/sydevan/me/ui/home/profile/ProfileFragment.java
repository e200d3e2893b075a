package com.sydevan.me.ui.home.profile;

import lib.common.shared.support.core.internal.BaseFragment2;

public class ProfileFragment extends BaseFragment2 {
}
