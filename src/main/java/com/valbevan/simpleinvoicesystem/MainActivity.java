package com.valbevan.simpleinvoicesystem;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Launcher activity: every screen but Settings is a fragment swapped into mainFrame, starting
 * with Home.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On a restart the fragment manager restores the screens that were shown.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.mainFrame, new Home()).commit();
        }
    }
}
