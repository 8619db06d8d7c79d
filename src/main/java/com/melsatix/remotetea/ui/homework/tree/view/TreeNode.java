package com.melsatix.remotetea.ui.homework.tree.view;

import com.melsatix.remotetea.ui.homework.unit.KnowledgePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识点树的结点。
 * checked: the node and everything below it are chosen (全选). selected: only part of what is
 * below it is chosen (部分选中). Neither: nothing is chosen.
 */
public class TreeNode {

    private final KnowledgePoint value;
    private TreeNode parent;
    private final List<TreeNode> children = new ArrayList<>();
    private int level;
    private boolean expanded;
    private boolean checked;
    /**
     * TreeView keeps checked and selected exclusive: selected is set only when not all children
     * are checked.
     */
    private boolean selected;

    public TreeNode(KnowledgePoint value) {
        this.value = value;
    }

    /**
     * The invisible top of a tree; its children are the rows shown first.
     */
    public static TreeNode root() {
        // A null value marks the root; getValue on the root returns null.
        return new TreeNode(null);
    }

    public KnowledgePoint getValue() {
        return value;
    }

    /**
     * Sets the back link that selectNode walks upward. The child's level is left unchanged, and a
     * child added twice is listed twice.
     */
    public void addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
    }

    public boolean hasChild() {
        return !children.isEmpty();
    }

    /**
     * Depth shown by the tree: 0 for the children of the root. The level is not derived from the
     * parent, so whoever builds the tree sets it.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return selected;
    }

    int getLevel() {
        return level;
    }

    TreeNode getParent() {
        return parent;
    }

    List<TreeNode> getChildren() {
        return children;
    }

    /**
     * Package-private so that only TreeView changes expansion and check state, which keeps the
     * shown rows and the parents' states in step.
     */
    void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    void setChecked(boolean checked) {
        this.checked = checked;
    }

    void setSelected(boolean selected) {
        this.selected = selected;
    }
}
