package com.melsatix.remotetea.ui.person.tree;

import java.util.ArrayList;

/**
 * 树的结点：持有一行数据和它的子结点，并记录是否展开。
 */
public class TreeNode {

    private final TreeListNodeData data;
    private final ArrayList<TreeNode> childrenNodeList = new ArrayList<TreeNode>();
    private boolean expand;

    public TreeNode(TreeListNodeData data) {
        this.data = data;
    }

    public TreeListNodeData getData() {
        return data;
    }

    public int getId() {
        return data.getId();
    }

    /**
     * 子结点的层级比父结点多一层
     */
    public void addChild(TreeNode child) {
        // The level is copied once, at add time. Build the tree top down, because adding a parent
        // under its own parent later leaves its children's levels unchanged.
        child.getData().setLevel(data.getLevel() + 1);
        childrenNodeList.add(child);
    }

    public ArrayList<TreeNode> getChildrenNodeList() {
        return childrenNodeList;
    }

    public boolean hasChild() {
        return !childrenNodeList.isEmpty();
    }

    public boolean isExpand() {
        return expand;
    }

    public void expand() {
        expand = true;
    }

    public void collapse() {
        expand = false;
    }
}
