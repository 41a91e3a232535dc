/*
 * Robolectric tests of the main screen and of the setup flow hosted by InitFlowActivity, whose
 * steps are fragments swapped in flowFrameLayout. Each intent factory opens the flow at a
 * different step. Tests click step buttons through Backend and read the shown fragment after the
 * looper runs the pending transaction. The admin step is driven by feeding results back to the
 * device-admin request.
 */
package com.sms.savemysim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.sms.savemysim.activities.config.ConfiguracoesActivity;
import com.sms.savemysim.activities.fragments.AdminFragment;
import com.sms.savemysim.activities.fragments.BonusFragment;
import com.sms.savemysim.activities.fragments.InitFlowActivity;
import com.sms.savemysim.activities.fragments.InitFragment;
import com.sms.savemysim.activities.fragments.TermsConditionFragment;
import com.sms.savemysim.activities.main.MainActivity;
import com.sms.savemysim.utils.MyAdminReceiver;
import com.sms.savemysim.utils.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlowTest {

    /**
     * Idles the main looper first, so committed fragment transactions have run before the
     * container is read.
     */
    static Fragment shown(FragmentActivity activity) throws Exception {
        Backend.idleUntil(() -> true);
        return activity.getSupportFragmentManager().findFragmentById(R.id.flowFrameLayout);
    }

    static InitFlowActivity flow(Intent intent) {
        return Robolectric.buildActivity(InitFlowActivity.class, intent).setup().get();
    }

    @Test
    public void mainShowsTheUserAndOpensFlowAndMenuTargets() {
        // The email stored before setup is what the main screen must show.
        SharedPref.getSharedPref(RuntimeEnvironment.getApplication()).setUserEmail("main@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("main@example.com", ((android.widget.TextView) main.findViewById(R.id.txtEmail)).getText().toString());
        ShadowActivity shadow = shadowOf(main);
        // Setting up the main screen starts the flow at once. Each menu item below starts an
        // intent: the premium one with a BONUS extra and the admin one with ADM.
        assertEquals(InitFlowActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        shadow.clickMenuItem(R.id.action_configuracoes);
        assertEquals(ConfiguracoesActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.action_premium);
        assertTrue(shadow.getNextStartedActivity().hasExtra("BONUS"));
        shadow.clickMenuItem(R.id.action_admin);
        assertTrue(shadow.getNextStartedActivity().hasExtra("ADM"));
    }

    @Test
    public void flowGoesFromInitToAdminToBonusWithTerms() throws Exception {
        InitFlowActivity flow = flow(InitFlowActivity.makeIntent(RuntimeEnvironment.getApplication()));
        assertTrue(shown(flow) instanceof InitFragment);
        // The sync button on the first step moves on to the admin step.
        Backend.click(flow, R.id.syncBT);
        assertTrue(shown(flow) instanceof AdminFragment);

        InitFlowActivity bonus = flow(InitFlowActivity.makeOpenBonusIntent(RuntimeEnvironment.getApplication()));
        assertTrue(shown(bonus) instanceof BonusFragment);
        // The terms link pushes TermsConditionFragment on the back stack, so popping it shows the
        // bonus step again.
        Backend.click(bonus, R.id.termosECondicoes);
        assertTrue(shown(bonus) instanceof TermsConditionFragment);
        bonus.getSupportFragmentManager().popBackStack();
        assertTrue(shown(bonus) instanceof BonusFragment);
    }

    @Test
    public void adminStepAsksForDeviceAdminAndMovesOn() throws Exception {
        InitFlowActivity flow = flow(InitFlowActivity.makeAdminIntent(RuntimeEnvironment.getApplication()));
        assertTrue(shown(flow) instanceof AdminFragment);
        Backend.click(flow, R.id.entendiBT);
        // The click starts the system add-device-admin request for a result, naming
        // MyAdminReceiver as the admin component.
        ShadowActivity.IntentForResult request = shadowOf(flow).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        assertEquals(MyAdminReceiver.createComponentName(flow), request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        // A cancelled request shows the permission error toast and still moves on to the bonus
        // step.
        shadowOf(flow).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(flow.getString(R.string.error_administrator_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(flow) instanceof BonusFragment);

        // With the premium flag set, an accepted request shows the success toast and finishes the
        // flow instead of offering the bonus step.
        SharedPref.getSharedPref(flow).setIsPremium(true);
        InitFlowActivity premium = flow(InitFlowActivity.makeAdminIntent(RuntimeEnvironment.getApplication()));
        Backend.click(premium, R.id.entendiBT);
        shadowOf(premium).receiveResult(shadowOf(premium).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(flow.getString(R.string.msg_administrator_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(premium.isFinishing());
    }

    @Test
    public void premiumOfferStaysUnpaidAndNotNowCloses() throws Exception {
        InitFlowActivity flow = flow(InitFlowActivity.makeOpenBonusIntent(RuntimeEnvironment.getApplication()));
        Backend.click(flow, R.id.giftBT);
        // The gift button neither turns activated nor starts any screen.
        assertFalse(flow.findViewById(R.id.giftBT).isActivated());
        assertEquals(null, shadowOf(flow).getNextStartedActivity());
        // The not-now button closes the flow.
        Backend.click(flow, R.id.agoraNaoBT);
        assertTrue(flow.isFinishing());
    }
}
