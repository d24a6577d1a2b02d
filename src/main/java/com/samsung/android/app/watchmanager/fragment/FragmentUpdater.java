package com.samsung.android.app.watchmanager.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.samsung.android.app.watchmanager.R;

import samsung.Logger2;

/**
 * Shows the setup screens of one activity, one at a time, in its R.id.container view. One instance
 * exists per activity component, so every fragment of that activity switches screens through it.
 */
public final class FragmentUpdater {
    private static final String TAG = "FragmentUpdater";
    private final Activity activity;

    public FragmentUpdater(Activity activity) {
        this.activity = activity;
    }

    public void updateFragment(Class<? extends Fragment> fragmentClass, FragmentOption option) {
        updateFragment(fragmentClass, null, option);
    }

    /**
     * The new fragment gets the arguments and the class name as its tag. With PRESET_REPLACE the
     * back stack is emptied first, so back from the new screen is handled by that screen alone.
     * An activity that is finishing, or not a FragmentActivity, shows nothing.
     */
    public void updateFragment(Class<? extends Fragment> fragmentClass, Bundle arguments, FragmentOption option) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing() || activity.isDestroyed()) {
            Logger2.w(TAG, "updateFragment", "can't show " + fragmentClass.getSimpleName() + " on " + activity);
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        Fragment fragment = fragmentManager.getFragmentFactory()
                .instantiate(activity.getClassLoader(), fragmentClass.getName());
        fragment.setArguments(arguments);
        String tag = fragmentClass.getSimpleName();
        Logger2.i(TAG, "updateFragment", tag + " option : " + option);
        if (option == FragmentOption.PRESET_REPLACE && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(R.id.container, fragment, tag);
        if (option == FragmentOption.PRESET_ADD) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }
}
