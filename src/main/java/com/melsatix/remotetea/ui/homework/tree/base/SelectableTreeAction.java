/*
 * Adds selection to the tree operations: selecting or deselecting one node or all nodes, and
 * listing the selected nodes.
 */
package com.melsatix.remotetea.ui.homework.tree.base;

import com.melsatix.remotetea.ui.homework.tree.view.TreeNode;

import java.util.List;

/**
 * 可以选择的节点行为
 */
public interface SelectableTreeAction extends BaseTreeAction {

  void selectNode(TreeNode node);

  void selectAll();

  void deselectAll();

  void deselectNode(TreeNode node);

  List<TreeNode> getSelectedNodes();

}
