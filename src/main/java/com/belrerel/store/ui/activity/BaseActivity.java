package com.belrerel.store.ui.activity;

import android.app.Activity;

/**
 * The supertype of the app's plain screens.
 */
public class BaseActivity extends Activity {
}
