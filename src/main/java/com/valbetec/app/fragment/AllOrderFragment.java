/*
 * Subclass of OrderBaseFragment that only overrides getRequestStatus, returning 0 to its base
 * class.
 */
package com.valbetec.app.fragment;

/**
 * <p>Description: quanbu</p>
 */
public class AllOrderFragment extends OrderBaseFragment {



	public AllOrderFragment(int type) {
		super(type);
	}

	public AllOrderFragment() {
	}

	@Override
	protected int getRequestStatus() {
		return 0;
	}
}
