// Stand-in for Tencent TIC (source-only glue, not served by any registry): classroom glue over the IM hub, TRTC and whiteboard stand-ins; a classroom is the IM group named after its class id.
package com.tencent.tic.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TICManager {

    public interface TICCallback {
        void onSuccess(Object data);

        void onError(String module, int errCode, String errMsg);
    }

    /** Events about the other users of the classroom and the classroom itself. */
    public interface TICEventListener {
        void onTICMemberJoin(List<String> userIds);

        void onTICMemberQuit(List<String> userIds);

        void onTICUserVideoAvailable(String userId, boolean available);

        void onTICUserAudioAvailable(String userId, boolean available);

        void onTICUserSubStreamAvailable(String userId, boolean available);

        void onTICVideoDisconnect(int errCode, String errMsg);

        void onTICClassroomDestroy();

        void onTICSendOfflineRecordInfo(int code, String desc);
    }

    public interface TICIMStatusListener {
        void onTICForceOffline();

        void onTICUserSigExpired();
    }

    private static final String MODULE_TIC = "TIC";
    private static final String MODULE_IM = "IM";
    private static final String MODULE_TRTC = "TRTC";
    private static final int ERR_NOT_INITIALIZED = 6013;

    private static final TICManager INSTANCE = new TICManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Nothing here ever calls these listeners, unlike TIC, where member and stream events reach
     * them.
     */
    private final List<TICEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final List<TICIMStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private Context context;
    private TEduBoardController board;
    private TRTCCloud trtcCloud;
    private int classId;
    private boolean inClassroom;

    private TICManager() {
    }

    public static TICManager getInstance() {
        return INSTANCE;
    }

    /** Gives the classroom its context (the whiteboard view is built with it); returns 0. */
    public synchronized int init(Context context, int appId) {
        // The appId is ignored and the IM SDK is never set up, unlike TIC, whose init initializes
        // IM with that app id.
        this.context = context.getApplicationContext();
        return 0;
    }

    /** Leaves any classroom and drops the listeners, the board and the TRTC instance. */
    public synchronized void unInit() {
        if (inClassroom) {
            inClassroom = false;
            leaveMediaAndBoard(false);
        }
        eventListeners.clear();
        statusListeners.clear();
        board = null;
        trtcCloud = null;
    }

    /** Null until init has been called. */
    public synchronized TEduBoardController getBoardController() {
        if (board == null && context != null) {
            board = new TEduBoardController(context);
        }
        return board;
    }

    /** Null until init has been called. */
    public synchronized TRTCCloud getTRTCClound() {
        if (trtcCloud == null && context != null) {
            trtcCloud = TRTCCloud.sharedInstance(context);
        }
        return trtcCloud;
    }

    public void login(String userId, String userSig, final TICCallback callback) {
        TIMManager.getInstance().login(userId, userSig, imCallback(callback));
    }

    public void logout(TICCallback callback) {
        TIMManager.getInstance().logout(imCallback(callback));
    }

    public void addEventListener(TICEventListener listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void addIMStatusListener(TICIMStatusListener listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void removeIMStatusListener(TICIMStatusListener listener) {
        statusListeners.remove(listener);
    }

    /** The IM server's notice that the account logged in on another device: the IM session ends, then the status listeners hear it. */
    public void forceOffline() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                for (TICIMStatusListener listener : statusListeners) {
                    listener.onTICForceOffline();
                }
            }
        });
    }

    /** Creates the classroom's IM group; an existing one is reported with the IM error (10025 when it is yours). */
    public void createClassroom(int classId, int scene, final TICCallback callback) {
        // The scene argument is ignored here, unlike TIC.
        String groupId = String.valueOf(classId);
        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("Public", groupId);
        param.setGroupId(groupId);
        param.setAddOption(TIMGroupAddOpt.TIM_GROUP_ADD_ANY);
        TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE_IM, code, desc);
            }

            @Override
            public void onSuccess(String id) {
                callback.onSuccess(null);
            }
        });
    }

    /** Joins the classroom's IM group, opens its whiteboard with the option's callback and init param, then enters the TRTC room. */
    public void joinClassroom(final TICClassroomOption option, final TICCallback callback) {
        final TEduBoardController boardController = getBoardController();
        final TRTCCloud trtc = getTRTCClound();
        if (boardController == null || trtc == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(MODULE_TIC, ERR_NOT_INITIALIZED, "TICManager.init has not been called");
                }
            });
            return;
        }
        TIMGroupManager.getInstance().applyJoinGroup(String.valueOf(option.classId), "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE_IM, code, desc);
            }

            @Override
            public void onSuccess() {
                synchronized (TICManager.this) {
                    classId = option.classId;
                    inClassroom = true;
                }
                boardController.init(option.classId, option.boardInitPara, option.boardCallback);
                trtc.setListener(new TRTCCloudListener() {
                    @Override
                    public void onEnterRoom(long result) {
                        if (result < 0) {
                            callback.onError(MODULE_TRTC, (int) result, "could not enter room " + option.classId);
                        } else {
                            callback.onSuccess(null);
                        }
                    }
                });
                trtc.enterRoom(option.classId, TIMManager.getInstance().getLoginUser());
            }
        });
    }

    /** Leaves the TRTC room, the whiteboard (cleared for good when clearBoard) and the IM group. */
    public void quitClassroom(boolean clearBoard, final TICCallback callback) {
        int id;
        synchronized (this) {
            if (!inClassroom) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(null);
                    }
                });
                return;
            }
            inClassroom = false;
            id = classId;
            leaveMediaAndBoard(clearBoard);
        }
        TIMGroupManager.getInstance().quitGroup(String.valueOf(id), imCallback(callback));
    }

    private void leaveMediaAndBoard(boolean clearBoard) {
        if (trtcCloud != null) {
            trtcCloud.exitRoom();
        }
        if (board != null) {
            if (clearBoard) {
                board.reset();
            }
            board.uninit();
        }
        eventListeners.clear();
    }

    private static TIMCallBack imCallback(final TICCallback callback) {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE_IM, code, desc);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }
        };
    }
}
