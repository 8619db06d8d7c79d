package com.melsatix.remotetea.tencent.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the classroom's video views, one TXCloudVideoView per user. The view at index 0 belongs to
 * the user set with setUserId (the local user); the others are handed out to other users as they
 * are asked for. A new view starts GONE and shares the space equally with the other shown views.
 */
public class TICVideoRootView extends LinearLayout {

    private final List<TXCloudVideoView> mVideoViews = new ArrayList<>();
    private String mSelfUserId;

    public TICVideoRootView(Context context) {
        super(context);
    }

    public TICVideoRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The local user's id; getCloudVideoViewByUseId returns the view at index 0 for it.
     */
    public void setUserId(String userId) {
        mSelfUserId = userId;
    }

    /**
     * The video view at index, added (GONE) together with any missing views before it.
     */
    public TXCloudVideoView getCloudVideoViewByIndex(int index) {
        // Fills gaps too: asking for index 2 on an empty root creates views 0, 1 and 2.
        while (mVideoViews.size() <= index) {
            addVideoView();
        }
        return mVideoViews.get(index);
    }

    /**
     * The video view showing userId: index 0 for the local user; for another user the view already
     * tagged with that id, else the first untagged one, else a new one, tagged with the id.
     */
    public TXCloudVideoView getCloudVideoViewByUseId(String userId) {
        // The local user always gets index 0, even if another view carries the same id.
        if (userId != null && userId.equals(mSelfUserId)) {
            TXCloudVideoView selfView = getCloudVideoViewByIndex(0);
            selfView.setUserId(userId);
            return selfView;
        }
        TXCloudVideoView freeView = null;
        // Starts at 1, so the local user's view is never handed to anyone else.
        for (int i = 1; i < mVideoViews.size(); i++) {
            TXCloudVideoView view = mVideoViews.get(i);
            // TextUtils.equals treats two nulls as equal, so a null userId gets the first untagged
            // view.
            if (TextUtils.equals(userId, view.getUserId())) {
                return view;
            }
            if (freeView == null && view.getUserId() == null) {
                freeView = view;
            }
        }
        if (freeView == null) {
            // max(1, ...) keeps index 0 reserved. On an empty root this creates views 0 and 1 and
            // returns view 1.
            freeView = getCloudVideoViewByIndex(Math.max(1, mVideoViews.size()));
        }
        freeView.setUserId(userId);
        return freeView;
    }

    private void addVideoView() {
        TXCloudVideoView view = new TXCloudVideoView(getContext());
        view.setVisibility(View.GONE);
        // Weight 1 splits the space equally among visible views; GONE views take none.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));
        mVideoViews.add(view);
    }
}
