package com.belrerel.store.ui.activity;

import android.support.v4.app.FragmentActivity;

/**
 * The supertype of the app's screens that hold fragments.
 */
public class BaseFragmentActivity extends FragmentActivity {
}
