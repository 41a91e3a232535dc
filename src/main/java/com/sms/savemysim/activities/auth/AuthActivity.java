/*
 * Shared base for the sign-in screens. It installs a toolbar with a back arrow, closes the screen
 * when that arrow is pressed, and gives subclasses helpers to call after a successful login.
 * saveSession stores the user's email and token in SharedPref and marks the Usuario as current.
 * createAparelho builds the device record for the server from telephony, Build and Firebase data.
 * createAccount registers an Android system account.
 */
package com.sms.savemysim.activities.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sms.savemysim.R;
import com.sms.savemysim.model.Aparelho;
import com.sms.savemysim.model.Usuario;
import com.sms.savemysim.mvp.BaseActivity;
import com.sms.savemysim.utils.SharedPref;

public abstract class AuthActivity extends BaseActivity {

  static {
    // Lets AppCompat inflate vector drawables from resources, such as the arrow set in
    // setupToolbar, on older platform versions; being static, it runs once before any subclass is
    // created.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  @BindView(R.id.my_toolbar)
  Toolbar myToolbar;

  /**
   * Uses the Bluetooth adapter's name when the device has an adapter. On devices without
   * Bluetooth, getDefaultAdapter returns null, and the Build manufacturer and model are joined by
   * one space instead.
   */
  private String getPhoneName() {
    BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();

    if(myDevice != null) {
      return myDevice.getName();
    } else {
      return Build.MANUFACTURER + " " + Build.MODEL;
    }
  }

  /**
   * Writes the email and auth token to SharedPref and sets the in-memory current user, so both the
   * stored session and Usuario.getCurrentUsuario reflect this login.
   */
  protected void saveSession(Usuario usuario) {
    SharedPref sharedPref = SharedPref.getSharedPref(this);
    sharedPref.setUserEmail(usuario.getEmail());
    sharedPref.setAuthToken(usuario.getAuthToken());
    Usuario.setCurrentUsuario(usuario);
  }

  /**
   * Both telephony values start as empty strings, so the device record is still built when the
   * TelephonyManager service is not available.
   */
  @SuppressLint({"HardwareIds", "MissingPermission"})
  protected Aparelho createAparelho(Usuario usuario) {
    String serialNumber = "";
    String phoneNumber = "";

    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    if (telephonyManager == null) {
      Log.w(TAG, "Unable to recover TelephonyManager!");
    } else {
      serialNumber = telephonyManager.getDeviceId();
      phoneNumber = telephonyManager.getLine1Number();
    }

    // The name, user id and FCM token are not part of the constructor and are filled in by the
    // setters below.
    Aparelho aparelho = new Aparelho(null,
                                     Build.MODEL,
                                     Build.MANUFACTURER,
                                     serialNumber,
                                     phoneNumber
    );

    aparelho.setNome(getPhoneName());
    aparelho.setUserId(usuario.getId());
    aparelho.setFcmToken(FirebaseInstanceId.getInstance().getToken());

    return aparelho;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_entrar, menu);
    return true;
  }

  /**
   * Seta a toolbar da activity
   *
   * @param title id strings.xml
   */
  void setupToolbar(int title) {
    // The toolbar is installed only when it was bound; the action bar below may still come from
    // the theme, so it is checked on its own.
    if(myToolbar != null) {
      setSupportActionBar(myToolbar);
    }

    if(getSupportActionBar() != null) {
      getSupportActionBar().setTitle(title);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      // The home-as-up arrow enabled here is the android.R.id.home item that onOptionsItemSelected
      // handles by finishing the screen.
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_white_arrow);
    }
  }

  protected void createAccount() {
    Account account = new Account("MyAccount", getString(R.string.type));
    AccountManager accountManager = AccountManager.get(this);
    // addAccountExplicitly returns false when the account cannot be added, for example when one
    // with the same name and type already exists; both outcomes are only logged.
    boolean isAccountAdded = accountManager.addAccountExplicitly(account, "password", null);
    if(isAccountAdded) {
      Log.d(TAG, "Account created");
    } else {
      Log.d(TAG, "Account creation failed. Look at previous logs to investigate");
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The toolbar's up arrow closes this screen and returns to the one below it in the back stack,
    // instead of using parent navigation.
    if(id == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
