/*
 * Displays the activity_test layout once the parent BaseMaxxxActivity has run its own onCreate.
 */
package com.obmebex.rmfmaxxx.activities;

import android.os.Bundle;

import com.obmebex.rmfmaxxx.R;

public class TestActivity extends BaseMaxxxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

    }

}
