package com.sydevan.me.ui.onboarding.profilecreation;

import lib.common.shared.support.core.internal.BaseFragment2;

public class CreateProfileFragment extends BaseFragment2 {
}
