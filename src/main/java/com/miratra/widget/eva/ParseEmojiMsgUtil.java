package com.miratra.widget.eva;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情解析: a face is written in a message as a tag "[fNNN]", NNN being its index in FACES (e.g.
 * "[f000]"). The tags stay in the text and are drawn as their emoji.
 */
public class ParseEmojiMsgUtil {

	// 表情, as Unicode code points
	static final int[] FACES = { 0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F609,
			0x1F60A, 0x1F60B, 0x1F60D, 0x1F60E, 0x1F612, 0x1F614, 0x1F618, 0x1F621, 0x1F622,
			0x1F62D, 0x1F631, 0x1F44D, 0x1F44F };

	private static final Pattern FACE_TAG = Pattern.compile("\\[f(\\d{3})\\]");

	/**
	 * The tag of the face at the index, e.g. 5 gives "[f005]".
	 */
	static String getFaceTag(int index) {
		return String.format(Locale.US, "[f%03d]", index);
	}

	/**
	 * 替换字符串中的表情: returns the message with every known face tag drawn as its emoji. A
	 * null message gives an empty string.
	 */
	public static SpannableString getExpressionString0(Context context, String message) {
		SpannableString spannable = new SpannableString(message == null ? "" : message);
		Matcher matcher = FACE_TAG.matcher(spannable);
		while (matcher.find()) {
			int index = Integer.parseInt(matcher.group(1));
			if (index < FACES.length) {
				spannable.setSpan(new FaceSpan(new String(Character.toChars(FACES[index]))),
						matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/**
	 * Draws the emoji in place of the tag it covers.
	 */
	private static class FaceSpan extends ReplacementSpan {
		private final String face;

		FaceSpan(String face) {
			this.face = face;
		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
			if (fm != null) {
				paint.getFontMetricsInt(fm);
			}
			return (int) Math.ceil(paint.measureText(face));
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
				int y, int bottom, Paint paint) {
			canvas.drawText(face, x, y, paint);
		}
	}
}
