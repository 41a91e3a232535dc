/*
 * Shows the terms and conditions, stored as an HTML string resource, beneath a toolbar whose up
 * arrow closes the screen.
 */
package com.sms.savemysim.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sms.savemysim.R;

public class TermsConditionsActivity extends AppCompatActivity {
    private static final String TAG = TermsConditionsActivity.class.getSimpleName();

    @BindView(R.id.my_toolbar)
    Toolbar myToolbar;

    @BindView(R.id.txtTermosECondicoes)
    TextView termosEcondicoes;

    public static Intent makeIntent(@NonNull Context context) {
        return new Intent(context, TermsConditionsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termos_e_condicoes);
        ButterKnife.bind(this);
        // The toolbar becomes the action bar only if found; the settings below apply to whichever
        // action bar exists, hiding the title and showing the up arrow.
        if (myToolbar != null) {
            setSupportActionBar(myToolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        String fullText = getString(R.string.txt_termos_e_condicoes_full_text);
        // From Android N the mode argument is passed, with COMPACT separating block elements by
        // single line breaks; earlier versions only have the single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            termosEcondicoes.setText(Html.fromHtml(fullText, Html.FROM_HTML_MODE_COMPACT));
        } else {
            termosEcondicoes.setText(Html.fromHtml(fullText));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home: finishing returns to the previous screen and
        // returning true marks the click handled, while other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
