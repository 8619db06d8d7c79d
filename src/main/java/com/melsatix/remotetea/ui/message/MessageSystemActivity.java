/*
 * Shows the system message screen by inflating its layout once the activity is created.
 */
package com.melsatix.remotetea.ui.message;

import android.os.Bundle;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;

public class MessageSystemActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires this superclass call during onCreate, and throws an exception if it is
        // skipped.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_system);
    }
}
