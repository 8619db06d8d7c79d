/*
 * Demo screen that fills its container with a TreeView built on an empty root and
 * MyNodeViewFactory. A button shows a toast of the selected nodes and prints the same text to
 * standard output.
 */
package com.melsatix.remotetea.ui.homework.tree;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.tree.view.TreeNode;
import com.melsatix.remotetea.ui.homework.tree.view.TreeView;

import java.util.List;

public class TestActivity extends AppCompatActivity
{

    private TreeNode root;
    private ViewGroup viewGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        viewGroup = (RelativeLayout) findViewById(R.id.container);
        // The root starts with no children here, so the tree stays empty unless nodes are added
        // elsewhere.
        root = TreeNode.root();
        final TreeView treeView = new TreeView(root, this, new MyNodeViewFactory());
        View view = treeView.getView();
        // Match-parent layout parameters make the tree fill the whole container.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(view);
        findViewById(R.id.btn_tree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<TreeNode> selectedNodes=treeView.getSelectedNodes();
                String name="";
                for (TreeNode node : selectedNodes){
                    // Each value's toString is followed by "__"; for example, nodes A and B give
                    // "A__B__", and no selection gives an empty string.
                    name+=node.getValue().toString()+"__";
                }
                ToastUtil.showToast(name);
                System.out.println("________________________"+name);
            }
        });
    }


}
