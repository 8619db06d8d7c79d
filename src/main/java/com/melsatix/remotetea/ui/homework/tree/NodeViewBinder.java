/*
 * Binds one tree row to a TreeNode: it shows the name, rotates the arrow to match the expanded
 * state, and shows either a checkbox or a selected icon based on the node's checked and selected
 * flags. Checkbox clicks go to the tree adapter's selectNode and then to onNodeSelectedChanged.
 * Toggling animates the arrow to the same angles that bindView sets directly.
 */
package com.melsatix.remotetea.ui.homework.tree;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.tree.base.CheckableNodeViewBinder;
import com.melsatix.remotetea.ui.homework.tree.view.TreeNode;

public class NodeViewBinder extends CheckableNodeViewBinder
{

    TextView textView;
    ImageView imageView;
    AppCompatImageView ic;
    CheckBox cb;

    public NodeViewBinder(View itemView)
    {
        // The super call must come first; the lookups below assume itemView is inflated from
        // item_level.
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.node_name_view);
        imageView = (ImageView) itemView.findViewById(R.id.arrow_img);
        ic= (AppCompatImageView) itemView.findViewById(R.id.ic_select);
        cb= (CheckBox) itemView.findViewById(R.id.checkBox);
    }

    @Override
    public void bindView(final TreeNode treeNode)
    {
        textView.setText(treeNode.getValue().getName());
        // The 90/0 angles match the end angles in onNodeToggled, so a rebound row looks the same
        // as one that has just been animated.
        imageView.setRotation(treeNode.isExpanded() ? 90 : 0);
        // The listener is replaced on every bind, so a recycled row always acts on the node it is
        // currently showing.
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked=cb.isChecked();
                // The adapter updates the selection first, so onNodeSelectedChanged sees the new
                // state.
                treeView.adapter.selectNode(checked,treeNode);
                onNodeSelectedChanged(treeNode,checked);
            }
        });
        boolean checked=treeNode.isChecked();
        boolean selected=treeNode.isSelected();
        // Fully checked shows a ticked checkbox; neither flag shows an empty one; selected but not
        // checked hides the checkbox and shows the ic_select icon.
        if(checked&&!selected){
           //全选状态
            ic.setVisibility(View.GONE);
            cb.setVisibility(View.VISIBLE);
            cb.setChecked(true);
        }else if((!checked&&!selected)){
            //不全选不选中
            ic.setVisibility(View.GONE);
            cb.setVisibility(View.VISIBLE);
            cb.setChecked(false);
        }else if(!checked&&selected){
            //不全选选中
            ic.setVisibility(View.VISIBLE);
            cb.setVisibility(View.GONE);
            cb.setChecked(false);
        }
        if (!treeNode.hasChild())
        {
            // INVISIBLE rather than GONE keeps the arrow's space, so names stay aligned on leaf
            // rows.
            imageView.setVisibility(View.INVISIBLE);
        } else
        {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand)
    {
        if (expand)
        {
            // The 200 ms animation ends at the same angle that bindView applies, 90 for expanded
            // and 0 for collapsed.
            imageView.animate().rotation(90).setDuration(200).start();
        } else
        {
            imageView.animate().rotation(0).setDuration(200).start();
        }
    }

    @Override
    public int getCheckableViewId() {
        // It must match the checkbox id that the constructor finds in item_level.
        return R.id.checkBox;
    }


    @Override
    public int getLayoutId()
    {
        return R.layout.item_level;
    }

}
