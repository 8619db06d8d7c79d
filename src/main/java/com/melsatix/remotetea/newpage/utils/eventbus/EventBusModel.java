package com.melsatix.remotetea.newpage.utils.eventbus;

/**
 * EventBus message: type names the event (for example "Edit_Video" or "Les_Video_Num"), object
 * carries its data when the event has any.
 */
public class EventBusModel {

    private final String type;
    private final Object object;

    /**
     * For events that carry no data. getObject then returns null, so receivers must check before
     * casting.
     */
    public EventBusModel(String type) {
        this(type, null);
    }

    public EventBusModel(String type, Object object) {
        this.type = type;
        this.object = object;
    }

    public String getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
