/*
 * Binder for nodes that have a checkable view: subclasses supply that view's id, and may override
 * onNodeSelectedChanged, which does nothing by default.
 */
package com.melsatix.remotetea.ui.homework.tree.base;

import android.view.View;

import com.melsatix.remotetea.ui.homework.tree.view.TreeNode;

/**
 * 可以选择的节点
 */
public abstract class CheckableNodeViewBinder extends BaseNodeViewBinder {

  public abstract int getCheckableViewId();

  public CheckableNodeViewBinder(View itemView) {
    super(itemView);
  }

  /**
   * 当节点被选中时的逻辑处理
   */
  public void onNodeSelectedChanged(TreeNode treeNode, boolean selected) {}

}
