/*
 * Shows the signed-in user's email from the stored session and builds the main menu. When the
 * stored session marks this as the first access, onCreate also starts InitFlowActivity on top. The
 * menu items open the settings screen, or InitFlowActivity through its bonus or admin intent.
 */
package com.sms.savemysim.activities.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.sms.savemysim.R;
import com.sms.savemysim.activities.config.ConfiguracoesActivity;
import com.sms.savemysim.activities.fragments.InitFlowActivity;
import com.sms.savemysim.mvp.BaseActivity;
import com.sms.savemysim.utils.SharedPref;

/**
 * Screen of the signed-in user; on first access it opens the onboarding flow.
 */
public class MainActivity extends BaseActivity {

    @NonNull
    public static Intent makeIntent(@NonNull Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The layout's toolbar becomes the action bar, which is where onCreateOptionsMenu places
        // menu_main.
        setSupportActionBar(findViewById(R.id.my_toolbar));

        SharedPref sharedPref = SharedPref.getSharedPref(this);
        ((TextView) findViewById(R.id.txtEmail)).setText(sharedPref.getUserEmail());
        // This activity is not finished; the flow is only started on top of it.
        if (sharedPref.isFirstAccess()) {
            startActivity(InitFlowActivity.makeIntent(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_configuracoes:
                startActivity(ConfiguracoesActivity.makeIntent(this));
                return true;
            case R.id.action_premium:
                startActivity(InitFlowActivity.makeOpenBonusIntent(this));
                return true;
            case R.id.action_admin:
                startActivity(InitFlowActivity.makeAdminIntent(this));
                return true;
        }
        // Items not listed above, such as the home button, get the default handling.
        return super.onOptionsItemSelected(item);
    }
}
