/*
 * Lists Wi-Fi scan results with a signal icon, SSID and a state label, and hands a clicked network
 * to a listener as a WifiBean. setData supplies the scan results, saved configurations and current
 * connection info, then refreshes the rows. getView matches each scan SSID against the quoted SSID
 * form used by WifiInfo and WifiConfiguration to choose the connecting, connected, saved or
 * unsaved state. The chosen state is stored as the state label's tag, and the click handler reads
 * it back, so the listener gets the same state that was drawn. setData must provide configurations
 * before rows are drawn, since getView iterates them.
 */
package com.melsatix.remotetea.ui.account.set.adapter;

import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.account.set.WifiSettingActivity;
import com.melsatix.remotetea.ui.account.set.utils.WifiAdmin;
import com.melsatix.remotetea.ui.bean.WifiBean;

import java.util.List;

public class WifiSettingAdapter extends BaseAdapter {
	    //0:已连接  1：正在连接  2：已保存  3：未保存
		public static final int STATE_CONNECTED = 0;
		public static final int STATE_CONNECTING = 1;
		public static final int STATE_SAVE = 2;
		public static final int STATE_UNSAVE = 3;
		private final WifiSettingActivity context;
		private List<ScanResult> list;
		private List<WifiConfiguration> configurations;
		private WifiInfo wifiInfo;
		private OnWifiSettingInterface listener;
		
		public interface OnWifiSettingInterface {
			void getWifiBean(WifiBean wifiBean);
		}
		
	public WifiSettingAdapter(WifiSettingActivity context, List<ScanResult> list, OnWifiSettingInterface listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
	}
	
	
	/**
	 * With a null configuration list the stored list is cleared in place and the new one ignored,
	 * so getCount returns 0 and getView never iterates a null list; the cleared object is
	 * whichever list was passed in last.
	 */
	public void setData(List<ScanResult> list, List<WifiConfiguration> configuredNetworks, WifiInfo wifiInfo) {
		this.wifiInfo = wifiInfo;
		this.configurations = configuredNetworks;
		if (this.configurations != null) {
			this.list = list;
		}else {
			this.list.clear();
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_wifi, parent, false);
			holder.iv_level = (ImageView) convertView.findViewById(R.id.level);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_name);
			holder.ll = (RelativeLayout) convertView.findViewById(R.id.ll);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		final ScanResult info = list.get(position);
		holder.tv_title.setText(info.SSID);
		// Maps the RSSI to one of five buckets, 0 to 4, which the switch below turns into an icon.
		int levelInt = WifiManager.calculateSignalLevel(info.level,5);
		// A TYPE_WPA result selects the lock variants of each signal icon.
		final int type = WifiAdmin.getCapabilityType(info.capabilities);
		
		switch (levelInt) {
		case 0:
			if (type == WifiAdmin.TYPE_WPA) {
				// The drawable id is also kept as the icon's tag.
				holder.iv_level.setImageResource(R.drawable._0suo);
				holder.iv_level.setTag(R.drawable._0suo);
			}else {
				holder.iv_level.setImageResource(R.drawable._0);
				holder.iv_level.setTag(R.drawable._0);
			}
			break;
		case 1:
			if (type == WifiAdmin.TYPE_WPA) {
				holder.iv_level.setImageResource(R.drawable._1suo);
				holder.iv_level.setTag(R.drawable._1suo);
			}else {
				holder.iv_level.setImageResource(R.drawable._1);
				holder.iv_level.setTag(R.drawable._1);
			}
			break;
		case 2:
			if (type == WifiAdmin.TYPE_WPA) {
				holder.iv_level.setImageResource(R.drawable._2suo);
				holder.iv_level.setTag(R.drawable._2suo);
			}else {
				holder.iv_level.setImageResource(R.drawable._2);
				holder.iv_level.setTag(R.drawable._2);
			}
			break;
		case 3:
			if (type == WifiAdmin.TYPE_WPA) {
				holder.iv_level.setImageResource(R.drawable._3suo);
				holder.iv_level.setTag(R.drawable._3suo);
			}else {
				holder.iv_level.setImageResource(R.drawable._3);
				holder.iv_level.setTag(R.drawable._3);
			}
			break;
		case 4:
			if (type == WifiAdmin.TYPE_WPA) {
				holder.iv_level.setImageResource(R.drawable._4suo);
				holder.iv_level.setTag(R.drawable._4suo);
			}else {
				holder.iv_level.setImageResource(R.drawable._4);
				holder.iv_level.setTag(R.drawable._4);
			}
			break;
		default:
			break;
		}
		
		// WifiInfo and WifiConfiguration report SSIDs wrapped in double quotes, while ScanResult
		// does not, so "Home" from a scan matches "\"Home\"" here.
		if (wifiInfo != null && wifiInfo.getSSID().equals("\"" + info.SSID + "\"")) {
			// ASSOCIATING and SCANNING are both tagged as connecting; COMPLETED is tagged as
			// connected and swaps in the highlighted icon for the same level.
			if (wifiInfo.getSupplicantState().equals(SupplicantState.ASSOCIATING)) {
				holder.tv_state.setText("正在连接...");
				holder.tv_state.setTag(STATE_CONNECTING);
				holder.tv_title.setTextColor(context.getResources().getColor(R.color.color_common_green));
				holder.tv_state.setTextColor(context.getResources().getColor(R.color.color_common_green));
			}else if (wifiInfo.getSupplicantState().equals(SupplicantState.COMPLETED)) {
				holder.tv_state.setText("已连接");
				holder.tv_state.setTag(STATE_CONNECTED);
				holder.tv_title.setTextColor(context.getResources().getColor(R.color.color_common_green));
				holder.tv_state.setTextColor(context.getResources().getColor(R.color.color_common_green));
				switch (levelInt) {
				case 0:
					holder.iv_level.setImageResource(R.drawable.wuxinhao);
					break;
				case 1:
					holder.iv_level.setImageResource(R.drawable.xuanzhong);
					break;
				case 2:
					holder.iv_level.setImageResource(R.drawable.xuanzhong_);
					break;
				case 3:
					holder.iv_level.setImageResource(R.drawable.xuanzhongqiang_);
					break;
				case 4:
					holder.iv_level.setImageResource(R.drawable.wuxian_hover);
					break;
				default:
					break;
				}
			}else if (wifiInfo.getSupplicantState().equals(SupplicantState.SCANNING)) {
				holder.tv_state.setText("正在进行验证身份..");
				holder.tv_state.setTag(STATE_CONNECTING);
				holder.tv_title.setTextColor(context.getResources().getColor(R.color.color_common_green));
				holder.tv_state.setTextColor(context.getResources().getColor(R.color.color_common_green));
			}else {
				if (wifiInfo.getSSID().equals("\"" + info.SSID + "\"")) {
					holder.tv_state.setText("已保存");
				}
				// Any other supplicant state for the current SSID is treated as saved and goes
				// back to the plain icons.
				holder.tv_state.setTag(STATE_SAVE);
				holder.tv_state.setTextColor(context.getResources().getColor(R.color.text_gray));
				holder.tv_title.setTextColor(context.getResources().getColor(R.color.text_content_black));
				switch (levelInt) {
				case 0:
					holder.iv_level.setImageResource(R.drawable._0);
					break;
				case 1:
					holder.iv_level.setImageResource(R.drawable._1);
					break;
				case 2:
					holder.iv_level.setImageResource(R.drawable._2);
					break;
				case 3:
					holder.iv_level.setImageResource(R.drawable._3);
					break;
				case 4:
					holder.iv_level.setImageResource(R.drawable._4);
					break;
				default:
					break;
				}
			}
		}else {
			holder.tv_state.setText("未连接");
			holder.tv_state.setTag(STATE_UNSAVE);
			holder.tv_state.setTextColor(context.getResources().getColor(R.color.text_gray));
			holder.tv_title.setTextColor(context.getResources().getColor(R.color.text_content_black));
		}
		
		// Relabels rows whose network is saved but is not the current connection, appending the
		// capability text when getCapability returns something non-empty. Example: saved "Office"
		// while connected to "Home" turns the Office row into a saved row, while the Home row
		// keeps its connected state.
		for (int i = 0; i < configurations.size(); i++) {
			if (configurations.get(i).SSID.equals("\"" + info.SSID + "\"") && (wifiInfo == null || !configurations.get(i).SSID.equals(wifiInfo.getSSID()))) {
				holder.tv_state.setText(TextUtils.isEmpty(WifiAdmin.getCapability(info.capabilities, null))?"已保存":"已保存，"+WifiAdmin.getCapability(info.capabilities, null));
				holder.tv_state.setTag(STATE_SAVE);
			}
		}
		
		final ViewHolder holder_ = holder;
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every branch above sets an Integer tag, so this cast always finds one.
				int state = (Integer)holder_.tv_state.getTag();
				WifiBean wifiBean = new WifiBean();
				// If several configurations share the SSID, the last one wins; with none, the
				// bean's configuration is never set.
				for (int i = 0; i < configurations.size(); i++) {
					if (configurations.get(i).SSID.equals("\"" + info.SSID + "\"")) {
						wifiBean.setWifiConfiguration(configurations.get(i));
					}
				}
				wifiBean.setScanResult(info);
				wifiBean.setState(state);
				wifiBean.setType(type);
				listener.getWifiBean(wifiBean);
			}
		});
		return convertView;
	}
	
	/**
	 * Child views of one row, kept in the row's tag for reuse.
	 */
	private static class ViewHolder {
		ImageView iv_level;
		TextView tv_state;
		TextView tv_title;
		RelativeLayout ll;
	}
	
}
