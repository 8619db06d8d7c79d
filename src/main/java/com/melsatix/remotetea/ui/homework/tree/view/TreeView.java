package com.melsatix.remotetea.ui.homework.tree.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsatix.remotetea.ui.homework.tree.base.BaseNodeViewBinder;
import com.melsatix.remotetea.ui.homework.tree.base.BaseNodeViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识点树：以列表显示root下的结点，点击一行展开或收起它的子结点，勾选一个结点时同时勾选它下面的全部结点，
 * 并更新它上面各层结点的全选/部分选中状态。
 * Rows come from the factory's binders; each level is indented by one step.
 */
public class TreeView {

    /**
     * Indent per level in dp. A level-2 row gets 40 dp of extra left padding, which is 120 px at
     * density 3.
     */
    private static final int INDENT_DP = 20;

    private final TreeNode root;
    private final RecyclerView recyclerView;
    /**
     * Binders call adapter.selectNode when their check box is clicked.
     */
    public final TreeAdapter adapter;

    /**
     * The tree under root must be built before this is called; the top level starts collapsed.
     */
    public TreeView(TreeNode root, Context context, BaseNodeViewFactory factory) {
        // Set before the adapter is built, because the adapter's constructor reads root.
        this.root = root;
        // The adapter reads the expanded state only once, in its constructor, so the tree and its
        // expansion must be ready before this call.
        adapter = new TreeAdapter(context, factory);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public View getView() {
        return recyclerView;
    }

    /**
     * 全选的结点，按树中的顺序；部分选中的结点不算在内
     */
    public List<TreeNode> getSelectedNodes() {
        List<TreeNode> result = new ArrayList<>();
        collectChecked(root, result);
        return result;
    }

    /**
     * The walk also goes into checked children. Checking sets every node below, so a checked
     * subtree adds all of its nodes, each parent before its children.
     */
    private void collectChecked(TreeNode node, List<TreeNode> result) {
        for (TreeNode child : node.getChildren()) {
            if (child.isChecked()) {
                result.add(child);
            }
            collectChecked(child, result);
        }
    }

    /**
     * Adds the children of node and, below each expanded child, its shown rows, in display order.
     */
    private static void addShownDescendants(TreeNode node, List<TreeNode> out) {
        // Only expanded nodes open up. A collapsed child hides its whole subtree, even if nodes
        // below it are marked expanded.
        for (TreeNode child : node.getChildren()) {
            out.add(child);
            if (child.isExpanded()) {
                addShownDescendants(child, out);
            }
        }
    }

    public class TreeAdapter extends RecyclerView.Adapter<BaseNodeViewBinder> {

        private final Context context;
        private final BaseNodeViewFactory factory;
        private final List<TreeNode> shownNodes = new ArrayList<>();
        /**
         * Layout ids by level; 0 means the level has not been asked yet.
         */
        private final SparseIntArray layoutIds = new SparseIntArray();

        TreeAdapter(Context context, BaseNodeViewFactory factory) {
            this.context = context;
            this.factory = factory;
            addShownDescendants(root, shownNodes);
        }

        @Override
        public int getItemViewType(int position) {
            // The level is the view type, so rows are recycled only among rows of the same depth.
            return shownNodes.get(position).getLevel();
        }

        @Override
        public BaseNodeViewBinder onCreateViewHolder(ViewGroup parent, int level) {
            View view = LayoutInflater.from(context).inflate(getLayoutId(level), parent, false);
            // The view type is the level, so a row never moves to another level and its indent is
            // set once here.
            int indent = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    INDENT_DP * Math.max(level, 0), context.getResources().getDisplayMetrics());
            view.setPadding(view.getPaddingLeft() + indent, view.getPaddingTop(),
                    view.getPaddingRight(), view.getPaddingBottom());
            // The factory now gets the real inflated row for this level.
            BaseNodeViewBinder binder = factory.getNodeViewBinder(view, level);
            binder.setTreeView(TreeView.this);
            return binder;
        }

        /**
         * The layout comes from the binder itself, so a binder for an empty View is asked once per
         * level.
         */
        private int getLayoutId(int level) {
            int layoutId = layoutIds.get(level, 0);
            if (layoutId == 0) {
                // A throwaway binder on a bare View, used only for its layout id. A layout id of 0
                // would not be cached and would be asked again on every call.
                layoutId = factory.getNodeViewBinder(new View(context), level).getLayoutId();
                layoutIds.put(level, layoutId);
            }
            return layoutId;
        }

        @Override
        public void onBindViewHolder(final BaseNodeViewBinder holder, int position) {
            // The position is read at click time, because inserts or removals above the row may
            // have moved it since it was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    // NO_POSITION occurs while the row's removal is still pending.
                    if (pos != RecyclerView.NO_POSITION) {
                        toggle(holder, pos);
                    }
                }
            });
            holder.bindView(shownNodes.get(position));
        }

        @Override
        public int getItemCount() {
            return shownNodes.size();
        }

        private void toggle(BaseNodeViewBinder holder, int position) {
            TreeNode node = shownNodes.get(position);
            // Leaves do nothing, and onNodeToggled is not called for them.
            if (!node.hasChild()) {
                return;
            }
            List<TreeNode> rows = new ArrayList<>();
            if (node.isExpanded()) {
                // Collected while still expanded, so the rows of expanded children go too.
                addShownDescendants(node, rows);
                node.setExpanded(false);
                // The removed span is exactly the rows just collected, so shownNodes must match
                // the expanded flags. For example, a node at 3 with two children, one of them
                // expanded with 4 rows under it, removes the 6 rows at positions 4 to 9.
                shownNodes.subList(position + 1, position + 1 + rows.size()).clear();
                notifyItemRangeRemoved(position + 1, rows.size());
            } else {
                node.setExpanded(true);
                // Children that were expanded before the collapse come back with their rows.
                addShownDescendants(node, rows);
                shownNodes.addAll(position + 1, rows);
                notifyItemRangeInserted(position + 1, rows.size());
            }
            // Receives the new state after the change.
            holder.onNodeToggled(node, node.isExpanded());
        }

        /**
         * 勾选或取消一个结点：它下面的结点跟着变，它上面的结点按子结点重新算全选/部分选中
         */
        public void selectNode(boolean checked, TreeNode node) {
            // The node and everything below it become fully set or fully clear, and their partial
            // marks are dropped.
            setCheckedBelow(node, checked);
            // Ancestors are recomputed from the nearest one upward, so each parent sees its
            // children's fresh state. The root is updated too.
            for (TreeNode parent = node.getParent(); parent != null; parent = parent.getParent()) {
                boolean all = true;
                boolean any = false;
                for (TreeNode child : parent.getChildren()) {
                    if (child.isChecked()) {
                        any = true;
                    } else {
                        all = false;
                        // A partly chosen child makes its parent partly chosen as well.
                        if (child.isSelected()) {
                            any = true;
                        }
                    }
                }
                // With two children of which one is checked, the parent gets checked false and
                // selected true. With none checked or partial, both are false.
                parent.setChecked(all);
                parent.setSelected(!all && any);
            }
            // The whole list is rebound, because any shown ancestor row may have changed.
            notifyDataSetChanged();
        }

        private void setCheckedBelow(TreeNode node, boolean checked) {
            node.setChecked(checked);
            // A node fully set either way is never partial.
            node.setSelected(false);
            for (TreeNode child : node.getChildren()) {
                setCheckedBelow(child, checked);
            }
        }
    }
}
