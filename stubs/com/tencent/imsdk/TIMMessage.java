// Stand-in for Tencent Cloud IM SDK (its served AAR is native-only): a message made of elements, bound to the conversation it went through.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private final List<TIMElem> elements = new ArrayList<>();
    private TIMConversation conversation;

    public TIMMessage() {
    }

    /** Returns 0 when the element was added. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** The copy a receiver gets: same elements, seen through the receiver's conversation. */
    TIMMessage copyFor(TIMConversation receiverSide) {
        TIMMessage copy = new TIMMessage();
        copy.elements.addAll(elements);
        copy.conversation = receiverSide;
        return copy;
    }
}
