/*
 * Landing screen: binds its views, loads the logo image, asks for the permissions the app uses,
 * and sends each of its three buttons to the login, sign-up or video tour screen.
 */
package com.sms.savemysim.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sms.savemysim.R;
import com.sms.savemysim.activities.auth.LoginActivity;
import com.sms.savemysim.activities.auth.SignUpActivity;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class HomeActivity extends AppCompatActivity {
    private static final String TAG = HomeActivity.class.getSimpleName();

    @BindView(R.id.imgLogo)
    ImageView imgLogo;

    @NonNull
    public static Intent makeIntent(@NonNull Context context) {
        // CLEAR_TOP brings an existing HomeActivity in the back stack forward with the activities
        // above it removed, instead of stacking a second copy.
        return new Intent(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @OnClick(R.id.btnFazerLogin)
    public void fazerLogin() {
        startActivity(LoginActivity.makeIntent(this));
    }

    @OnClick(R.id.btnCriarConta)
    public void criarConta() {
        startActivity(SignUpActivity.makeIntent(this));
    }

    @OnClick(R.id.btnTour)
    public void playVideoTour() {
        startActivity(VideoPlayerActivity.makeIntent(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        int width = 1024;
        int height = 768;
        // Side of a square holding about as many pixels as a 1024x768 image: sqrt(786432) is about
        // 886.8, so bestWidth is 887 and the logo is scaled to fit within 887x887.
        double desiredPixels = width * height;
        int bestWidth = (int) Math.ceil(Math.sqrt(desiredPixels));
        // centerInside keeps the logo's aspect ratio inside that square, and if loading fails the
        // plain logo drawable is shown instead.
        Picasso.with(this)
                .load(R.drawable.logo_name)
                .resize(bestWidth, bestWidth)
                .centerInside()
                .error(R.drawable.logo)
                .into(imgLogo);

        RxPermissions rxPermissions = new RxPermissions(HomeActivity.this);
        // requestEach emits one result per permission and subscribing starts the requests;
        // INTERNET and BLUETOOTH are normal permissions granted at install, so prompts only appear
        // for the others.
        rxPermissions
                .requestEach(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET,
                        Manifest.permission.BLUETOOTH, Manifest.permission.GET_ACCOUNTS)
                .subscribe();
    }
}
