/*
 * Subclass of OrderBaseFragment whose only change is returning request status 6 from
 * getRequestStatus.
 */
package com.valbetec.app.fragment;

/*
 * <p>Description: 已取消</p>
 *
 */
public class AlCancelFragment extends OrderBaseFragment {

	public AlCancelFragment(int type) {
		super(type);
	}

	public AlCancelFragment() {
	}

	@Override
	protected int getRequestStatus() {
		return 6;
	}
}
