package com.melsatix.remotetea.ui.person.tree;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开的树状列表适配器。传入的数据中父id为-1的一项是根，其余各项按父id挂到对应结点下；
 * 开始时全部展开，列表按深度优先显示已展开的结点。子类只需给出每一行的视图。
 */
public abstract class ExpandableTreeAdapter extends BaseAdapter {

    private static final int ROOT_PARENT_ID = -1;

    private Tree tree;
    private final List<TreeNode> shownNodes = new ArrayList<TreeNode>();

    public ExpandableTreeAdapter(List<TreeListNodeData> nodes) {
        // A copy, so the caller's list is left untouched and items can be removed while building.
        List<TreeListNodeData> rest = new ArrayList<TreeListNodeData>(nodes);
        for (TreeListNodeData data : nodes) {
            // Only the first item with parent id -1 becomes the root. Without one the tree stays
            // null and the list shows nothing.
            if (data.getParentId() == ROOT_PARENT_ID) {
                tree = new Tree(data);
                rest.remove(data);
                break;
            }
        }
        if (tree != null) {
            attachChildren(tree.getRoot(), rest);
        }
        refreshShownNodes();
    }

    /**
     * 把rest中父id为parent的项挂到parent下，再递归挂它们的子项；已挂上的项从rest中移除
     */
    private void attachChildren(TreeNode parent, List<TreeListNodeData> rest) {
        List<TreeNode> children = new ArrayList<TreeNode>();
        // The index advances only when nothing was removed, because remove shifts the next item
        // into i.
        for (int i = 0; i < rest.size(); ) {
            TreeListNodeData data = rest.get(i);
            if (data.getParentId() == parent.getId()) {
                TreeNode child = new TreeNode(data);
                // Every node starts expanded.
                child.expand();
                tree.addChild(parent, child);
                children.add(child);
                // Removing an attached item means each item is attached at most once, and an item
                // whose parent id is never reached is left out.
                rest.remove(i);
            } else {
                i++;
            }
        }
        // Grandchildren are sought only after all children of this parent are found, so siblings
        // keep their list order.
        for (TreeNode child : children) {
            attachChildren(child, rest);
        }
    }

    private void refreshShownNodes() {
        shownNodes.clear();
        if (tree == null) {
            return;
        }
        shownNodes.addAll(tree.searchDepthFirst());
        if (!showRoot()) {
            // Only the root row is hidden; its children still show.
            shownNodes.remove(tree.getRoot());
        }
    }

    /**
     * 点击某一行：有子结点时展开或收起
     */
    public void onNodeClick(int position) {
        TreeNode node = shownNodes.get(position);
        if (!node.hasChild()) {
            return;
        }
        if (node.isExpand()) {
            node.collapse();
        } else {
            node.expand();
        }
        // The visible list is rebuilt from the tree on every toggle.
        refreshShownNodes();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shownNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return shownNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return shownNodes.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getConvertView(shownNodes.get(position).getData(), convertView, parent);
    }

    /**
     * 每一行的视图
     */
    protected abstract View getConvertView(TreeListNodeData node, View convertView, ViewGroup parent);

    /**
     * 是否显示顶层Root节点
     */
    protected abstract boolean showRoot();
}
