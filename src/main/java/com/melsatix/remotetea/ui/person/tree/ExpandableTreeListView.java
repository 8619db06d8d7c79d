package com.melsatix.remotetea.ui.person.tree;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 树状列表：点击有子结点的一行时展开或收起它（适配器为ExpandableTreeAdapter时）。
 */
public class ExpandableTreeListView extends ListView {

    public ExpandableTreeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is read at click time, so a later setAdapter needs no new listener;
                // clicks on any other adapter type do nothing.
                ListAdapter adapter = getAdapter();
                if (adapter instanceof ExpandableTreeAdapter) {
                    ((ExpandableTreeAdapter) adapter).onNodeClick(position);
                }
            }
        });
    }
}
