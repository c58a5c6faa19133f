/* Stand-in for the parkingwang plate keyboard (not served by any registry): only the members this app calls. */
package com.parkingwang.keyboard;

public interface OnInputChangedListener {

    void onChanged(String number, boolean isCompleted);

    void onCompleted(String number, boolean isAutoCompleted);
}
