// Stand-in for Tencent Cloud IM SDK (its served AAR is native-only): a C2C or group conversation; sending hands the message to the in-process hub.
package com.tencent.imsdk;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** The other user for C2C, the group id for a group. */
    public String getPeer() {
        return peer;
    }

    /**
     * A C2C message reaches this process's listeners when it is addressed to the logged-in user;
     * a group message reaches them when the logged-in user is a member of the group (always the
     * case for the sender). Other receivers find it in their inboxes (TIMManager.drainInbox).
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me == null) {
            fail(callback, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        msg.setConversation(this);
        TIMMessage received = null;
        if (type == TIMConversationType.Group) {
            int err = TIMGroupManager.getInstance().checkCanSend(peer, me);
            if (err != 0) {
                fail(callback, err, TIMGroupManager.describe(err, peer));
                return;
            }
            received = msg.copyFor(new TIMConversation(TIMConversationType.Group, peer));
            TIMManager.getInstance().storeForRemote(received, TIMGroupManager.getInstance().members(peer), me);
        } else if (me.equals(peer)) {
            received = msg.copyFor(new TIMConversation(TIMConversationType.C2C, me));
        } else {
            TIMManager.getInstance().storeForRemote(msg.copyFor(new TIMConversation(TIMConversationType.C2C, me)),
                    java.util.Collections.singletonList(peer), me);
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(msg);
            }
        });
        if (received != null) {
            TIMManager.getInstance().deliver(received);
        }
    }

    private static void fail(final TIMValueCallBack<TIMMessage> callback, final int code, final String desc) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }
}
