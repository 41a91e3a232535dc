/*
 * Runs the device-administrator step of the setup flow. A button click asks DevicePolicyManager
 * whether the component from MyAdminReceiver is already an active admin. If it is not, the
 * fragment opens the system activation screen and waits for its result. Either way, control ends
 * in nextFragment, which finishes the activity for premium users and otherwise swaps BonusFragment
 * into the flow container. mComponentName is set in submit and read in startAdminRequest, so a
 * request can only follow a click.
 */
package com.sms.savemysim.activities.fragments;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sms.savemysim.R;
import com.sms.savemysim.utils.MyAdminReceiver;
import com.sms.savemysim.utils.SharedPref;
import com.sms.savemysim.utils.ViewUtils;

public class AdminFragment extends Fragment {

    private static final String TAG = AdminFragment.class.getSimpleName();
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult, so only the
     * admin prompt's result produces a toast.
     */
    private static final int ADMIN_INTENT = 15;

    private FragmentTransaction ft;
    public static final String BONUS_TAG = "bonus_tag";

    // The component name of our administrator.
    private ComponentName mComponentName;

    public AdminFragment() {}

    /**
     * Reached through AdminFragment_ViewBinding on a debounced click. If the policy service comes
     * back null, the else branch runs and the prompt is skipped entirely.
     */
    @OnClick(R.id.entendiBT)
    public void submit(View v) {
        // Initiliaze the component through the component name
        DevicePolicyManager mDPM = (DevicePolicyManager) getActivity()
                .getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The component name of our administrator.
        mComponentName = MyAdminReceiver.createComponentName(getContext());
        // Check if the app is active or not
        if (mDPM != null && !mDPM.isAdminActive(mComponentName)) {
            startAdminRequest();
        } else {
            nextFragment();
        }
    }

    /**
     * Runs when the activation screen returns. RESULT_OK shows the success toast, and any other
     * result code, such as a cancel, shows the error toast. nextFragment runs for every request
     * code, not only ADMIN_INTENT.
     */
    @Override public void onActivityResult(final int requestCode,final int resultCode,Intent intent){
        if (requestCode == ADMIN_INTENT) {
            if (resultCode == Activity.RESULT_OK) {
                ViewUtils.showToast(getContext(),R.string.msg_administrator_permission);
            } else {
                ViewUtils.showToast(getContext(),R.string.error_administrator_permission);
            }
        }

        nextFragment();
    }

    @Nullable
    @Override public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_ativar_adm,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Premium users skip the bonus step because the host activity is finished here. Everyone else
     * gets BonusFragment in place of the current content, with no back stack entry, so Back does
     * not return to this screen.
     */
    private void nextFragment() {
        if (SharedPref.getSharedPref(getContext()).isPremium()) {
            getActivity().finish();
            return;
        }
        ft = getActivity().getSupportFragmentManager().beginTransaction();
        BonusFragment bonusFragment = new BonusFragment();

        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_right);
        // The BONUS_TAG tag lets other code look this fragment up with findFragmentByTag.
        fragmentTransaction.replace(R.id.flowFrameLayout, bonusFragment, BONUS_TAG);
        fragmentTransaction.commit();

        ft.commit();
    }

    private void startAdminRequest() {
        //Request App Device Admin Permission
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        // mComponentName must already have been assigned by submit, because this method does not
        // set it.
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mComponentName);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.permission_administrator));
        startActivityForResult(intent, ADMIN_INTENT);
    }

}
