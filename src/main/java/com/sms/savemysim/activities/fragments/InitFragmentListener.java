/*
 * Implemented by InitFlowActivity, whose changeFragment moves the flow to AdminFragment.
 */
package com.sms.savemysim.activities.fragments;

public interface InitFragmentListener {

    void changeFragment();

}
