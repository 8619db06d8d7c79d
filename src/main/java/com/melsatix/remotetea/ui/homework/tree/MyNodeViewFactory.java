/*
 * Tree node view factory that gives every row the same NodeViewBinder, ignoring its depth.
 */
package com.melsatix.remotetea.ui.homework.tree;

import android.view.View;

import com.melsatix.remotetea.ui.homework.tree.base.BaseNodeViewBinder;
import com.melsatix.remotetea.ui.homework.tree.base.BaseNodeViewFactory;

public class MyNodeViewFactory extends BaseNodeViewFactory
{

   @Override
   public BaseNodeViewBinder getNodeViewBinder(View view, int level)
   {
      // The level argument is unused, so nodes at every depth share one layout and behaviour.
      return new NodeViewBinder(view);
   }

}
