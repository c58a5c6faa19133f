/*
 * Fixes the request status at 3; orderType still comes from the constructor argument.
 */
package com.valbetec.app.fragment;

public class WaitShFragment extends OrderBaseFragment {

    public WaitShFragment(int orderType) {
        super(orderType);
    }

    public WaitShFragment() {
    }

    @Override
    protected int getRequestStatus() {
        return 3;
    }

}
