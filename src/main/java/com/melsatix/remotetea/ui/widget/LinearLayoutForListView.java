package com.melsatix.remotetea.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * LinearLayout that shows every row of an adapter, one under the other, for lists nested in a
 * row of another list. Rows are not recycled; the layout is rebuilt when the adapter's data
 * changes. Vertical unless the layout XML sets an orientation.
 */
public class LinearLayoutForListView extends LinearLayout {

    private ListAdapter adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Every change removes all rows and asks the adapter for each one again. No
            // convertView is passed, so each row is a new view.
            fillRows();
        }

        @Override
        public void onInvalidated() {
            fillRows();
        }
    };

    public LinearLayoutForListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout defaults to horizontal. Vertical is set only when the XML names no
        // orientation, so an orientation given in XML wins.
        if (attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        // Without this, the old adapter's changes would keep rebuilding this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillRows();
    }

    private void fillRows() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
