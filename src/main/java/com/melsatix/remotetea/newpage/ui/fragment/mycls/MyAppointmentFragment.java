/*
 * Fragment whose whole view is a single TextView built in code with empty text, with no layout
 * resource.
 */
package com.melsatix.remotetea.newpage.ui.fragment.mycls;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsatix.remotetea.ui.BaseFragment;

public class MyAppointmentFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is created from the fragment's current context and returned as its root.
        TextView tv = new TextView(getContext());
        tv.setText("");
        return tv;
    }
}
