/*
 * Keeps a TreeNode hierarchy whose root is built from TreeListNodeData, expanded and set to level
 * 0. searchDepthFirst lists nodes in preorder but skips the children of collapsed nodes, while
 * findNode searches every node whatever its expansion.
 */
package com.melsatix.remotetea.ui.person.tree;

import java.util.ArrayList;

public class Tree {
    private TreeNode root;

    /**
     * Lets the recursive find pass a match back up to findNode.
     */
    private class Holder {
        TreeNode node;
    }

    //初始化根跟内容
    public Tree(TreeListNodeData rootContent) {
        setRoot(rootContent);
    }

    public void setRoot(TreeListNodeData content) {
        this.root = new TreeNode(content);
        // Without this, searchDepthFirst would return only the root.
        this.root.expand();//展开
        content.setLevel(0);
    }

    public TreeNode getRoot() {
        return root;
    }

    public void addChild(TreeNode parent, TreeNode child) {
        parent.addChild(child);
    }

    public ArrayList<TreeNode> searchDepthFirst() {
        ArrayList<TreeNode> list = new ArrayList<TreeNode>();
        list.add(root);
        searchDepthFirst(root, list);
        return list;
    }

    private void searchDepthFirst(TreeNode node, ArrayList<TreeNode> list) {
        if (!node.isExpand())
            return;

        ArrayList<TreeNode> childs = node.getChildrenNodeList();
        if (childs == null)
            return;

        for (int i = 0; i < childs.size(); i++) {
            TreeNode child = childs.get(i);
            list.add(child);
            searchDepthFirst(child, list);
        }
    }

    public TreeNode findNode(int id) {
        Holder findNode = new Holder();
        find(id, root, findNode);
        return findNode.node;
    }

    private void find(int id, TreeNode node, Holder findNode) {
        // A node is checked before its children, and the loop below stops after the first subtree
        // that finds a match, so with duplicate ids the first in preorder wins; no match leaves
        // null.
        if (node.getId() == id) {
            findNode.node = node;
            return;
        }
        ArrayList<TreeNode> childList = node.getChildrenNodeList();
        if (childList == null)
            return;

        for (int i = 0; i < childList.size(); i++) {
            find(id, childList.get(i), findNode);
            if (findNode.node != null)
                break;
        }
    }
}
