/*
 * Subclasses return a BaseNodeViewBinder for each item View and its integer view type.
 */
package com.melsatix.remotetea.ui.homework.tree.base;

import android.view.View;

/**
 * 结点view工厂
 */
public abstract class BaseNodeViewFactory {

  public abstract BaseNodeViewBinder getNodeViewBinder(View view, int nodeViewType);

}
