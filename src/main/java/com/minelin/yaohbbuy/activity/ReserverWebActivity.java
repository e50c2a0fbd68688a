package com.minelin.yaohbbuy.activity;

import android.app.Activity;

// SKELETON: to be written by its issue
public class ReserverWebActivity extends Activity {
}
