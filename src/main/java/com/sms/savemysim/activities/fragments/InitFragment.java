/*
 * Inflates the opening layout and binds its click handler through ButterKnife. A click on syncBT
 * calls changeFragment on the host activity, so that activity has to implement
 * InitFragmentListener or the cast throws ClassCastException.
 */
package com.sms.savemysim.activities.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sms.savemysim.R;

/**
 * Opening screen of the flow; its button asks the host activity for the next screen.
 */
public class InitFragment extends Fragment {

    @OnClick(R.id.syncBT)
    public void initBT(View v) {
        ((InitFragmentListener) getActivity()).changeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_init, container, false);
        // Binding must be done on the inflated view, or the syncBT click reaches no handler.
        ButterKnife.bind(this, view);
        return view;
    }
}
