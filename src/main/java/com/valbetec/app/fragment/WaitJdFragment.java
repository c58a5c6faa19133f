/*
 * Fixes the request status at 1; orderType still comes from the constructor argument.
 */
package com.valbetec.app.fragment;

public class WaitJdFragment extends OrderBaseFragment {

    public WaitJdFragment(int orderType) {
        super(orderType);
    }

    public WaitJdFragment() {
    }

    @Override
    protected int getRequestStatus() {
        return 1;
    }

}
