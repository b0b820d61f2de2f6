package com.fenlavik.core.base;

/**
 * Base of the booking-list and sign-up fragments. It has the same contract as
 * {@link BaseFragment}: the view from setLayoutResource, then registerClickListener and setValues
 * once the view exists, with mContext and mActivity set while attached.
 */
public abstract class BaseCoreFragment extends BaseFragment {
}
