// Stand-in for Tencent Cloud IM SDK (its served AAR is native-only): in-process hub that knows who is logged in and hands messages to the registered listeners.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {

    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_LOGGED_IN = 6014;

    private static final TIMManager INSTANCE = new TIMManager();
    private static Handler mainHandler;

    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private final Map<String, List<TIMMessage>> remoteInboxes = new HashMap<>();
    private String loginUser;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * userSig is ignored and any non-empty identifier logs in, unlike IM, which checks the
     * signature with its server.
     */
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

    /**
     * A message sent by another account from outside this process (that user's own device, or the
     * server through IM's REST API): C2C to a user, or to a group the sender is in. It reaches this
     * process's listeners when it is for the logged-in user or for a group that user is in, and the
     * inboxes of the other receivers. Returns 0, or the IM error code.
     */
    public int receive(TIMConversationType type, String from, String to, byte[] data) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data);
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        if (type == TIMConversationType.Group) {
            int err = TIMGroupManager.getInstance().checkCanSend(to, from);
            if (err != 0) {
                return err;
            }
            TIMMessage received = msg.copyFor(new TIMConversation(type, to));
            String me = getLoginUser();
            if (me != null && TIMGroupManager.getInstance().checkCanSend(to, me) == 0) {
                deliver(received);
            }
            storeForRemote(received, TIMGroupManager.getInstance().members(to), from);
        } else {
            TIMMessage received = msg.copyFor(new TIMConversation(type, from));
            if (to.equals(getLoginUser())) {
                deliver(received);
            } else {
                storeForRemote(received, Collections.singletonList(to), from);
            }
        }
        return 0;
    }

    /** Keeps a message for receivers that are not logged in here (they read it on their own devices). */
    synchronized void storeForRemote(TIMMessage msg, List<String> receivers, String sender) {
        for (String user : receivers) {
            if (!user.equals(sender) && !user.equals(loginUser)) {
                remoteInboxes.computeIfAbsent(user, k -> new ArrayList<>()).add(msg);
            }
        }
    }

    /** What reached another account's devices since the last call (C2C to it, and its groups' messages); the inbox is emptied. */
    public synchronized List<TIMMessage> drainInbox(String user) {
        List<TIMMessage> msgs = remoteInboxes.remove(user);
        return msgs == null ? new ArrayList<TIMMessage>() : msgs;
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
