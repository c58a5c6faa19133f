/*
 * Fixes the request status at 2; orderType still comes from the constructor argument.
 */
package com.valbetec.app.fragment;

public class WaitPayFragment extends OrderBaseFragment{

    public WaitPayFragment(int orderType) {
        super(orderType);
    }

    public WaitPayFragment() {
    }

    @Override
    protected int getRequestStatus() {
        return 2;
    }

}
