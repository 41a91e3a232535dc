/*
 * Inflates the terms layout and fills its text view with the full terms string parsed as HTML, so
 * tags in the string resource show as formatting rather than as literal text.
 */
package com.sms.savemysim.activities.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.text.HtmlCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sms.savemysim.R;

/**
 * The terms and conditions as HTML, inside the onboarding flow.
 */
public class TermsConditionFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // In the compact mode used below, block elements such as paragraphs are separated by a
        // single line break instead of two.
        View view = inflater.inflate(R.layout.fragment_termos_e_condicoes, container, false);
        ((TextView) view.findViewById(R.id.txtTermosECondicoes)).setText(
                HtmlCompat.fromHtml(getString(R.string.txt_termos_e_condicoes_full_text), HtmlCompat.FROM_HTML_MODE_COMPACT));
        return view;
    }
}
