package com.melsatix.remotetea.ui.homework.tree.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melsatix.remotetea.ui.homework.tree.view.TreeNode;
import com.melsatix.remotetea.ui.homework.tree.view.TreeView;

/**
 * 结点view：一行树结点的视图和数据绑定
 */
public abstract class BaseNodeViewBinder extends RecyclerView.ViewHolder {

  /**
   * The tree this row belongs to; set by the tree before the row is first bound.
   */
  protected TreeView treeView;

  public BaseNodeViewBinder(View itemView) {
    super(itemView);
  }

  /**
   * The adapter calls this right after creating the binder, so treeView is still null inside the
   * constructor.
   */
  public void setTreeView(TreeView treeView) {
    this.treeView = treeView;
  }

  /**
   * Layout of the row. The tree asks a binder made for an empty View for it once per level, so
   * the constructor must not expect the row's child views to exist.
   */
  public abstract int getLayoutId();

  /**
   * Called on every bind, including when a recycled row is rebound to another node of the same
   * level, so it must reset every state it sets.
   */
  public abstract void bindView(TreeNode treeNode);

  /**
   * 结点展开或收起后的处理
   */
  public void onNodeToggled(TreeNode treeNode, boolean expand) {}

}
