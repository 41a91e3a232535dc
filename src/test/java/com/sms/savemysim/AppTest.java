/*
 * Robolectric tests of the start screen, the video tour and the terms screen. Each test builds
 * activities with setup() and reads what they start or load through Robolectric shadows. Backend's
 * click and idleUntil run the main looper, so posted and asynchronous work lands before the
 * asserts.
 */
package com.sms.savemysim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sms.savemysim.activities.HomeActivity;
import com.sms.savemysim.activities.TermsConditionsActivity;
import com.sms.savemysim.model.Usuario;
import com.sms.savemysim.utils.SharedPref;
import com.sms.savemysim.activities.auth.LoginActivity;
import com.sms.savemysim.activities.auth.SignUpActivity;
import com.sms.savemysim.activities.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startShowsLogoAndAsksPermissions() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), SaveMySimApplication.getInstance());
        // Reads Application's private list of activity lifecycle callbacks by reflection and
        // checks that its text names a LeakCanary watcher.
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        assertTrue("LeakCanary watches activities", callbacks.get(SaveMySimApplication.getInstance()).toString().contains("leakcanary"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ImageView logo = home.findViewById(R.id.imgLogo);
        // The logo drawable may be set after setup, so the looper runs until it appears or
        // idleUntil gives up.
        Backend.idleUntil(() -> logo.getDrawable() != null);
        assertNotNull(logo.getDrawable());
        // Only the latest permission request is checked, so READ_PHONE_STATE must be in the last
        // batch the home screen asked for.
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Each assertOpens pops the next started activity, so the three buttons are checked in
        // turn against the starts they cause.
        assertOpens(home, R.id.btnFazerLogin, LoginActivity.class);
        assertOpens(home, R.id.btnCriarConta, SignUpActivity.class);
        assertOpens(home, R.id.btnTour, VideoPlayerActivity.class);
    }

    @Test
    public void videoTourLoadsThePageAndClearsFirstAccessOfAUser() {
        // With no current user, destroying the tour must leave the first-access flag at its
        // default of true.
        Usuario.setCurrentUsuario(null);
        ActivityController<VideoPlayerActivity> tour = Robolectric.buildActivity(VideoPlayerActivity.class).setup();
        WebView webView = tour.get().findViewById(R.id.webview);
        assertEquals("https://cdn.example/public/tutorial/tutorial_player.html", shadowOf(webView).getLastLoadedUrl());
        tour.destroy();
        assertTrue(SharedPref.getSharedPref(tour.get()).isFirstAccess());

        // With a user set, destroying the tour clears first access. The user is reset afterwards
        // so later code sees none.
        Usuario.setCurrentUsuario(new Usuario());
        Robolectric.buildActivity(VideoPlayerActivity.class).setup().destroy();
        Usuario.setCurrentUsuario(null);
        assertFalse(SharedPref.getSharedPref(tour.get()).isFirstAccess());
    }

    @Test
    public void termsLinkShowsTheTermsAndUpCloses() throws Exception {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // The link's text holds a ClickableSpan, and the first one is fired directly with onClick,
        // as a tap on it would.
        TextView link = signUp.findViewById(R.id.txtTermosECondicoes);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        assertEquals(TermsConditionsActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());

        TermsConditionsActivity terms = Robolectric.buildActivity(TermsConditionsActivity.class).setup().get();
        assertTrue(((TextView) terms.findViewById(R.id.txtTermosECondicoes)).getText().toString().startsWith("Termos e condições de uso"));
        // Pressing the action bar's up item must finish the terms screen.
        shadowOf(terms).clickMenuItem(android.R.id.home);
        assertTrue(terms.isFinishing());
    }

    /**
     * getNextStartedActivity takes the oldest start still queued, so a start left over from an
     * earlier step would be compared instead.
     */
    static void assertOpens(Activity activity, int button, Class<?> screen) throws Exception {
        Backend.click(activity, button);
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
