// Stand-in for Tencent TRTC SDK (the served SDK is native-only): records room, preview and audio state and reports room entry/exit to its listener; no media flows.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {

    private static TRTCCloud instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private int roomId;
    private String userId;
    private boolean inRoom;
    private TXCloudVideoView localView;
    private boolean frontCamera;
    private boolean audioStarted;
    private boolean audioMuted;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public synchronized void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public synchronized void enterRoom(int roomId, String userId) {
        final long start = System.currentTimeMillis();
        this.roomId = roomId;
        this.userId = userId;
        inRoom = true;
        final TRTCCloudListener l = listener;
        // This stub always reports success; the real SDK reports a negative error code when entry
        // fails.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onEnterRoom(System.currentTimeMillis() - start);
                }
            }
        });
    }

    public synchronized void exitRoom() {
        if (!inRoom) {
            return;
        }
        inRoom = false;
        final TRTCCloudListener l = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onExitRoom(0);
                }
            }
        });
    }

    /**
     * This stub only stores the view, unlike TRTC, which opens the camera and draws into the view.
     */
    public synchronized void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        this.localView = view;
    }

    public synchronized void stopLocalPreview() {
        localView = null;
    }

    public synchronized void startLocalAudio() {
        audioStarted = true;
    }

    public synchronized void stopLocalAudio() {
        audioStarted = false;
    }

    public synchronized void muteLocalAudio(boolean mute) {
        audioMuted = mute;
    }
}
