/*
 * Hosts the setup flow in flowFrameLayout. The factory intents choose the starting fragment
 * through extras: ADM opens AdminFragment, BONUS opens BonusFragment, and neither opens
 * InitFragment. The admin check comes first, so an intent carrying both starts at AdminFragment.
 * changeFragment fulfils InitFragmentListener by sliding AdminFragment in.
 */
package com.sms.savemysim.activities.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.sms.savemysim.R;
import com.sms.savemysim.mvp.BaseActivity;

public class InitFlowActivity extends BaseActivity implements InitFragmentListener {
    private FragmentTransaction ft;

    private static final String EXTRA_ADMIN = "ADM";
    private static final String EXTRA_BONUS = "BONUS";

    @NonNull
    public static Intent makeIntent(@NonNull Context context) {
        return new Intent(context, InitFlowActivity.class);
    }

    @NonNull
    public static Intent makeAdminIntent(@NonNull Context context) {
        // Only the key's presence matters, because hasAdminExtra uses hasExtra and ignores the
        // boolean value.
        return new Intent(context, InitFlowActivity.class).putExtra(EXTRA_ADMIN, true);
    }

    @NonNull
    public static Intent makeOpenBonusIntent(@NonNull Context context) {
        return new Intent(context, InitFlowActivity.class).putExtra(EXTRA_BONUS, true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_flow);

        // This runs on every onCreate, including recreation, so the starting fragment is chosen
        // again from the intent each time.
        ft = getSupportFragmentManager().beginTransaction();

        final Fragment fragment;
        if (hasAdminExtra()) {
            fragment = new AdminFragment();
        } else if (openBonus()) {
            fragment = new BonusFragment();
        } else {
            fragment = new InitFragment();
        }

        ft.replace(R.id.flowFrameLayout, fragment);
        ft.commit();
    }

    @Override
    public void changeFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_right);
        fragmentTransaction.replace(R.id.flowFrameLayout, new AdminFragment());
        fragmentTransaction.commit();
    }

    private boolean hasAdminExtra() {
        return getIntent().hasExtra(EXTRA_ADMIN);
    }

    private boolean openBonus() {
        return getIntent().hasExtra(EXTRA_BONUS);
    }
}
