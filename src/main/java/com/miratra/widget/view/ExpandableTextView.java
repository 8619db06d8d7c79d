package com.miratra.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView that shows at most COLLAPSED_LINES lines, ending in "...", and shows the whole text
 * when tapped; a second tap folds it again.
 */
public class ExpandableTextView extends TextView {

	private static final int COLLAPSED_LINES = 2;

	private boolean expanded;

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMaxLines(COLLAPSED_LINES);
		setEllipsize(TextUtils.TruncateAt.END);
		// A later setOnClickListener call replaces this listener and ends the toggling.
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				expanded = !expanded;
				// Integer.MAX_VALUE lifts the limit. The END ellipsis only shows while lines are
				// cut.
				setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
			}
		});
	}
}
