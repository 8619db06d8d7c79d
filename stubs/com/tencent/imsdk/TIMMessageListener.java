// Stand-in for Tencent Cloud IM SDK (its served AAR is native-only): receives the messages the in-process hub delivers.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {

    /** Returning true stops the messages from reaching the listeners added after this one. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
