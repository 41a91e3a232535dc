/*
 * Presents the premium subscription step. onCreateView creates a BillingManager: its setup
 * callback marks the gift button activated, and its purchase callback finishes the host activity.
 * onDestroy releases it. The dismiss button finishes the activity, and the gift button starts a
 * purchase only once billing is initialized. The terms link either pushes TermsConditionFragment
 * onto the back stack or pops back to the copy already there.
 */
package com.sms.savemysim.activities.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sms.savemysim.R;
import com.sms.savemysim.billing.BillingManager;

public class BonusFragment extends Fragment {

    private static final String TAG = BonusFragment.class.getSimpleName();
    /**
     * A new instance is built on each onCreateView, and it is released only in onDestroy.
     */
    private BillingManager mBillingManager;
    public static final String TERMS_CONDITION_TAG = "TERMS_CONDITION_TAG";

    // Inject
    @BindView(R.id.giftBT) Button btnGift;

    public BonusFragment() {}

    @OnClick(R.id.agoraNaoBT)
    public void agoraNaoBT(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @OnClick(R.id.giftBT)
    public void gift(View v) {
        // Clicks that arrive before billing setup finishes do nothing.
        if (mBillingManager != null && mBillingManager.isBillingManagerInitialized()) {
            mBillingManager.initiatePurchaseFlow("sms_monthly_premiumid", "subs");
        }
    }

    @Nullable
    @Override public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_gift_init,container,false);
        ButterKnife.bind(this,view);

        // Built after ButterKnife.bind, so btnGift is already bound when the setup callback
        // touches it.
        mBillingManager = new BillingManager(getActivity(), new BillingManager.BillingUpdatesListener(){
            @Override public void onBillingClientSetupFinished(){
                Log.d(TAG,"onBillingClientSetupFinished");
                btnGift.setActivated(mBillingManager.isBillingManagerInitialized());
            }

            @Override public void onPurchaseConfirmed(){
                Log.d(TAG,"onPurchaseConfirmed");
                // The callback can arrive after the fragment has detached, when getActivity
                // returns null.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        return view;
    }

    @Override public void onDestroy(){
        Log.d(TAG,"onDestroy");
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.termosECondicoes)
    public void termsCondition(View v) {
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        // The tag lookup stops repeated clicks from stacking duplicate terms screens.
        Fragment fragment = fragmentManager.findFragmentByTag(TERMS_CONDITION_TAG);

        if (fragment == null) {
            TermsConditionFragment termsConditionFragment = new TermsConditionFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_right);
            fragmentTransaction.replace(R.id.flowFrameLayout, termsConditionFragment, TERMS_CONDITION_TAG);
            fragmentTransaction.addToBackStack(TERMS_CONDITION_TAG);
            fragmentTransaction.commit();
        } else {
            // Flag 0 pops only the entries above the named one, which leaves the terms fragment on
            // top.
            fragmentManager.popBackStack(TERMS_CONDITION_TAG, 0);
        }
    }
}
