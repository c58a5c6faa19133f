/*
 * Subclass of OrderBaseFragment that differs only by reporting request status 5 through
 * getRequestStatus.
 */
package com.valbetec.app.fragment;

/**
 * <p>Description: 已完成</p>
 */
public class AlFinishFragment extends OrderBaseFragment {

	public AlFinishFragment(int type) {
		super(type);
	}

	public AlFinishFragment() {
	}

	@Override
	protected int getRequestStatus() {
		return 5;
	}
}
