/*
 * Activity whose onCreate only calls the platform's; it sets no layout or content.
 */
package com.example.cbw.tangcoo.demo.ui;

import android.app.Activity;
import android.os.Bundle;

public class LaunchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
