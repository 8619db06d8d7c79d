/*
 * Looks up the tip text view and the image view of a prompt layout by reading the view holder
 * stored in the root view's tag, and picks the holder class from a numeric type code.
 */
package com.fensanex.touch.prompt.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensanex.touch.prompt.holder.EmptyViewHolder;
import com.fensanex.touch.prompt.holder.ErrorViewHolder;
import com.fensanex.touch.prompt.holder.LoadingViewHolder;
import com.fensanex.touch.prompt.holder.NoNetworkViewHolder;
import com.fensanex.touch.prompt.holder.TimeOutViewHolder;

public class ViewHelper {
	/**
	 * These type codes are shared by both lookups, and any other value makes them return null.
	 */
	public static final int ERROR = 1;
	public static final int EMPTY = 2;
	public static final int TIMEOUT = 3;
	public static final int NOT_NETWORK = 4;
	public static final int LOADING = 5;

	/**
	 * 获取不同视图的TipTextView
	 * @param type
	 * @param rootView
	 * @return
	 */
	public TextView getTvTip(int type, View rootView){
		TextView tvTip = null;
		// The root view's tag must hold the holder class that matches the type, or the cast throws
		// ClassCastException.
		switch (type) {
			case ERROR:
				tvTip = ((ErrorViewHolder) rootView.getTag()).tvTip;
				break;
			case EMPTY:
				tvTip = ((EmptyViewHolder) rootView.getTag()).tvTip;
				break;
			case TIMEOUT:
				tvTip = ((TimeOutViewHolder) rootView.getTag()).tvTip;
				break;
			case NOT_NETWORK:
				tvTip = ((NoNetworkViewHolder) rootView.getTag()).tvTip;
				break;
			case LOADING:
				tvTip = ((LoadingViewHolder) rootView.getTag()).tvTip;
				break;
			default:
				break;
		}
		return tvTip;
	}


	/**根据不同视图获取Img
	 * @param type
	 * @param rootView
	 * @return
	 */
	public ImageView getImg(int type, View rootView){
		ImageView imgView = null;
		// LOADING has no case here, so for it, as for unknown codes, null is returned.
		switch (type) {
		case ERROR:
			imgView = ((ErrorViewHolder) rootView.getTag()).ivImg;
			break;
		case EMPTY:
			imgView = ((EmptyViewHolder) rootView.getTag()).ivImg;
			break;
		case TIMEOUT:
			imgView = ((TimeOutViewHolder) rootView.getTag()).ivImg;
			break;
		case NOT_NETWORK:
			imgView = ((NoNetworkViewHolder) rootView.getTag()).ivImg;
			break;
		default:
			break;
		}
		return imgView;
	}
}
