package com.samsung.android.app.twatchmanager.update;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;
import com.samsung.android.app.watchmanager.setupwizard.OnBackKeyListener;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollector;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;
import com.samsung.android.app.watchmanager.setupwizard.launch.domain.PurposeDeterminer;
import com.samsung.android.app.watchmanager.setupwizard.launch.repository.LaunchIntentRepository;

import java.util.Locale;

import javax.inject.Inject;

import samsung.Logger2;

/**
 * Base of the activities that show the setup screens and start device plugins. Its members are
 * injected before onCreate; onCreate then loads the launch intent into the repository that the
 * purpose checkers read.
 */
public abstract class BasePluginStartActivity extends Hilt_BasePluginStartActivity {
    @Inject
    protected LaunchIntentRepository launchIntentRepository;
    @Inject
    protected PurposeDeterminer purposeDeterminer;
    @Inject
    protected FragmentUpdater fragmentUpdater;
    @Inject
    protected LaunchHistoryCollector launchHistoryCollector;
    @Inject
    protected LaunchHistoryTracker launchHistoryTracker;

    /**
     * One of the launch mode values of GlobalConst; 1001 is LAUNCH_MODE_IDLE.
     */
    private int launchMode = 1001;
    private boolean pairedByTUHM;

    public String getTAG() {
        return "BasePluginStartActivity";
    }

    /**
     * The layout whose root, R.id.container, holds the screen FragmentUpdater shows.
     */
    public int getMainViewId() {
        return R.layout.layout_container_main;
    }

    public FragmentUpdater getFragmentUpdater() {
        return fragmentUpdater;
    }

    public PurposeDeterminer getPurposeDeterminer() {
        return purposeDeterminer;
    }

    public int getLaunchMode() {
        return launchMode;
    }

    public void setLaunchMode(int launchMode) {
        Logger2.i(getTAG(), "setLaunchMode", this.launchMode + " -> " + launchMode);
        this.launchMode = launchMode;
    }

    /**
     * Set once this app itself has paired the device a plugin is started for.
     */
    public void setPairedByTUHM(boolean pairedByTUHM) {
        this.pairedByTUHM = pairedByTUHM;
    }

    /**
     * Called once the permissions are granted, before devices are searched; it records the
     * language the setup runs in.
     */
    public void registerUUIDLanguage() {
        Logger2.i(getTAG(), "registerUUIDLanguage", "language : " + Locale.getDefault().toLanguageTag());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchIntentRepository.initialize(this);
    }

    /**
     * The screen on top handles back first; only when it leaves the key unconsumed does the
     * activity's own handling run.
     */
    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        Logger2.i(getTAG(), "onBackPressed", "current : " + current);
        if (current instanceof OnBackKeyListener && ((OnBackKeyListener) current).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
