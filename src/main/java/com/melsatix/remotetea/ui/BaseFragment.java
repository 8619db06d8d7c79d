/*
 * Caches the host activity in context during onCreate and offers initPtrFrameLayout, which wires
 * up the pull-to-refresh frame with id course_gv_header in the given view. A pull starts a
 * 3-second delay. After it, the subclass hook onPtrFrameLayoutRefreshBegin runs and the header is
 * closed.
 */
package com.melsatix.remotetea.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.utils.AppUtils;

public abstract class BaseFragment extends LazyBaseFragment {

    private PtrFrameLayout courseGvPtrFrame;
    protected Activity context;

    protected void onPtrFrameLayoutRefreshBegin() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    /**
     * The view must contain course_gv_header; otherwise findViewById returns null and the setup
     * calls fail.
     */
    protected void initPtrFrameLayout(View view) {
        courseGvPtrFrame = (PtrFrameLayout) view.findViewById(R.id.course_gv_header);
        AppUtils.initFrameHeader(courseGvPtrFrame, getActivity());
        courseGvPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // refreshComplete follows the hook in the same run, so any asynchronous loading
                // the hook starts is not waited for.
                courseGvPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onPtrFrameLayoutRefreshBegin();
                        courseGvPtrFrame.refreshComplete();
                    }
                }, 3000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

}
