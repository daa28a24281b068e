/*
 * Single-method callback that hands an int to implementers when a view change is reported.
 */
package com.example.cbw.tangcoo.switchLayout;

public interface OnViewChangeListener {
    void onViewChange(int view);
}
