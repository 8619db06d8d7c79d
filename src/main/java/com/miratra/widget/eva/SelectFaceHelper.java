package com.miratra.widget.eva;

import android.content.Context;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * 表情选择面板: fills the given tool view (a ViewGroup) with a grid of the faces of
 * ParseEmojiMsgUtil and a delete cell at the end. A tapped face is passed on as its tag, drawn as
 * the emoji; the delete cell asks for the face or character before the cursor to be removed.
 */
public class SelectFaceHelper {

	private static final int COLUMNS = 7;

	private final Context context;
	private OnFaceOprateListener faceOprateListener;

	public SelectFaceHelper(Context context, View toolView) {
		this.context = context;
		GridView grid = new GridView(context);
		grid.setNumColumns(COLUMNS);
		grid.setGravity(Gravity.CENTER);
		grid.setAdapter(new FaceAdapter());
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (faceOprateListener == null) {
					return;
				}
				if (position < ParseEmojiMsgUtil.FACES.length) {
					faceOprateListener.onFaceSelected(ParseEmojiMsgUtil.getExpressionString0(
							SelectFaceHelper.this.context, ParseEmojiMsgUtil.getFaceTag(position)));
				} else {
					faceOprateListener.onFaceDeleted();
				}
			}
		});
		((ViewGroup) toolView).addView(grid, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setFaceOpreateListener(OnFaceOprateListener faceOprateListener) {
		this.faceOprateListener = faceOprateListener;
	}

	public interface OnFaceOprateListener {
		void onFaceSelected(SpannableString spanEmojiStr);

		void onFaceDeleted();
	}

	/**
	 * The faces, then one "删除" cell.
	 */
	private class FaceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return ParseEmojiMsgUtil.FACES.length + 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView cell = (TextView) convertView;
			if (cell == null) {
				cell = new TextView(context);
				cell.setGravity(Gravity.CENTER);
				int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
						context.getResources().getDisplayMetrics());
				cell.setPadding(0, padding, 0, padding);
			}
			if (position < ParseEmojiMsgUtil.FACES.length) {
				cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
				cell.setText(new String(Character.toChars(ParseEmojiMsgUtil.FACES[position])));
			} else {
				cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				cell.setText("删除");
			}
			return cell;
		}
	}
}
