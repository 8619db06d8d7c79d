/*
 * A popup window that holds a single-column list of strings and reports the tapped row's position
 * to an IPosClickListener. After building it with the width and height constructor, call one of
 * the init overloads. Init inflates the list layout, builds an ArrayAdapter over the strings,
 * stores the listener and lets outside touches dismiss the popup. setPopAdapter later puts a new
 * list of strings on the same list view.
 */
package com.miratra.widget.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.R;

import java.util.ArrayList;
import java.util.List;

public class PopWinTvSingle extends PopupWindow {
	ArrayAdapter<String> adapter;
	private ListView lv;
	private PopWinTvSingle(Context context) {
		super();

	}
	
	public PopWinTvSingle(int width, int height) {
		super(width, height);
	}

	View view;
	private IPosClickListener mListener;


	/**
	 * The array's items are copied into a new ArrayList for the adapter, and both the list and row
	 * layouts follow the phone flag.
	 */
	public void init(Context context, String[] list, IPosClickListener l) {

		if (JarApplication.IsPhone)
		{
			view = View.inflate(context, R.layout.view_listview_single_s, null);
		}
		else
		{
			view = View.inflate(context, R.layout.view_listview_single, null);
		}
		setContentView(view);
		lv = (ListView) view.findViewById(R.id.lv_view_listview_single);
		List<String> data = new ArrayList<String>();
		for (int i = 0; i < list.length; i++)
		{
			data.add(list[i]);
		}
		if (JarApplication.IsPhone)
		{
			adapter = new ArrayAdapter<>(context, R.layout.view_textview_single_s, R.id.tv_view_textview_single, data);
		}
		else
		{
			adapter = new ArrayAdapter<>(context, R.layout.view_textview_single, R.id.tv_view_textview_single, data);
		}
		lv.setAdapter(adapter);
		// The tap handler reads mListener at tap time, so a later setListener call redirects taps.
		setListener(l);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Log.i("click", "--lv--" + position);
				mListener.clickPos(position);
			}
		});

		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent_background));
		// With a background drawable set, outside touches dismiss the popup.
		setOutsideTouchable(true);
		Log.i("show", "-->popupwindow初始化完成");
	}
	/**
	 * This overload uses the given list directly as adapter data and always inflates the larger
	 * list layout; only the row layout follows the phone flag.
	 */
	public void init(Context context, List<String> data, IPosClickListener l) {

		view = View.inflate(context, R.layout.view_listview_single, null);
		setContentView(view);
		lv = (ListView) view.findViewById(R.id.lv_view_listview_single);
		if (JarApplication.IsPhone)
		{
			adapter = new ArrayAdapter<>(context, R.layout.view_textview_single_s, R.id.tv_view_textview_single, data);
		}
		else
		{
			adapter = new ArrayAdapter<>(context, R.layout.view_textview_single, R.id.tv_view_textview_single, data);
		}
		lv.setAdapter(adapter);
		setListener(l);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				mListener.clickPos(position);
			}
		});

		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent_background));
		setOutsideTouchable(true);
		Log.i("show", "-->popupwindow初始化完成");
	}
	/**
	 * Shows a new list in the popup; called before init as well, when there is no list view yet.
	 */
	public void setPopAdapter(List<String> data) {
		if (lv == null) {
			return;
		}
		// The adapter takes its context from the list view, so callers pass no context, and the
		// row layout follows the phone flag as in init.
		adapter = new ArrayAdapter<>(lv.getContext(), JarApplication.IsPhone ? R.layout.view_textview_single_s : R.layout.view_textview_single, R.id.tv_view_textview_single, data);
		lv.setAdapter(adapter);
	}
	public void setListener(IPosClickListener l) {
		this.mListener = l;
	}

	/**
	 * Receives the zero-based position of the tapped row.
	 */
	public interface IPosClickListener {
		void clickPos(int pos);
	}



}
