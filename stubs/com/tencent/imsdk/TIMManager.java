// Stand-in for Tencent Cloud IM SDK (its served AAR is native-only): in-process hub that knows who is logged in and hands messages to the registered listeners.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMManager {

    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_LOGGED_IN = 6014;

    private static final TIMManager INSTANCE = new TIMManager();
    private static Handler mainHandler;

    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private String loginUser;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(String identifier, String userSig, final TIMCallBack callback) {
        if (TextUtils.isEmpty(identifier)) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ERR_INVALID_PARAMETERS, "identifier is empty");
                }
            });
            return;
        }
        synchronized (this) {
            loginUser = identifier;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void logout(final TIMCallBack callback) {
        synchronized (this) {
            loginUser = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** The identifier of the logged-in user, or null when nobody is logged in. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** Hands a received message to the listeners on the main thread, in the order they were added. */
    void deliver(TIMMessage msg) {
        final List<TIMMessage> msgs = Collections.singletonList(msg);
        post(new Runnable() {
            @Override
            public void run() {
                List<TIMMessageListener> listeners;
                synchronized (TIMManager.this) {
                    listeners = new ArrayList<>(messageListeners);
                }
                for (TIMMessageListener listener : listeners) {
                    if (listener.onNewMessages(msgs)) {
                        break;
                    }
                }
            }
        });
    }

    static synchronized void post(Runnable r) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }
}
