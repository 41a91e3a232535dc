package com.sms.savemysim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.ImageView;

import com.sms.savemysim.activities.HomeActivity;
import com.sms.savemysim.activities.auth.LoginActivity;
import com.sms.savemysim.activities.auth.SignUpActivity;
import com.sms.savemysim.activities.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startShowsLogoAndAsksPermissions() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), SaveMySimApplication.getInstance());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ImageView logo = home.findViewById(R.id.imgLogo);
        Backend.idleUntil(() -> logo.getDrawable() != null);
        assertNotNull(logo.getDrawable());
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertOpens(home, R.id.btnFazerLogin, LoginActivity.class);
        assertOpens(home, R.id.btnCriarConta, SignUpActivity.class);
        assertOpens(home, R.id.btnTour, VideoPlayerActivity.class);
    }

    static void assertOpens(Activity activity, int button, Class<?> screen) throws Exception {
        Backend.idleUntil(() -> true);
        activity.findViewById(button).performClick();
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
