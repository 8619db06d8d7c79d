package com.melsatix.remotetea.ui.person.tree;

/**
 * 树状列表中一行的数据：父节点id、自身id、显示内容，以及在树中的层级（根为0）。
 */
public class TreeListNodeData {

    private final int parentId;
    private final int id;
    private final Object contents;
    /**
     * Not final: it is set when the node is added under a parent, and stays 0 for a node never
     * added.
     */
    private int level;

    public TreeListNodeData(int parentId, int id, Object contents) {
        this.parentId = parentId;
        this.id = id;
        this.contents = contents;
    }

    public int getParentId() {
        return parentId;
    }

    public int getId() {
        return id;
    }

    public Object getContents() {
        return contents;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
