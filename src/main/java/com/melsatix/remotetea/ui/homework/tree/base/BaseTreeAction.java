/*
 * Declares tree operations on TreeNode objects: expanding or collapsing everything, one node or
 * one level, toggling a node, listing all nodes, and adding or deleting nodes.
 */
package com.melsatix.remotetea.ui.homework.tree.base;

import com.melsatix.remotetea.ui.homework.tree.view.TreeNode;

import java.util.List;

/**
 * 通用接口
 */
public interface BaseTreeAction {

  void expandAll();

  void collapseAll();

  void expandNode(TreeNode node);

  void collapseNode(TreeNode node);

  void expandLevel(int level);

  void collapseLevel(int level);

  void toggleNode(TreeNode node);

  List<TreeNode> getAllNodes();

  void addNode(TreeNode parent, TreeNode node);

  void deleteNode(TreeNode node);
}
