/*
 * Fragment whose whole view is the inflated activity_about layout; HomeTest reads its first
 * TextView to check the about text.
 */
package com.valbevan.simpleinvoicesystem;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * About screen, opened from Home.
 */
public class About extends Fragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_about, container, false);
    }
}
