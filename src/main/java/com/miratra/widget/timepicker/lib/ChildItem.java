package com.miratra.widget.timepicker.lib;

import java.util.List;

/**
 * 选项数据: one entry of a (up to three level) option tree, with its id, its shown name and its
 * children (null when it has none).
 */
public class ChildItem {

    private String id;
    private String name;
    /**
     * The list is stored and returned as given, not copied, so changing it from outside changes
     * this item's children.
     */
    private List<ChildItem> childList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChildItem> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildItem> childList) {
        this.childList = childList;
    }
}
