/*
 * Holds one row's views: a Volley NetworkImageView and eleven TextViews, all package-private and
 * unset until assigned.
 */
package com.melsatix.remotetea.ui.errormark;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class YetErrorMarkViewHolder {
	/**
	 * Volley's NetworkImageView loads its picture from a URL rather than from local resources.
	 */
	NetworkImageView imageview;
	TextView errormark_from;
	TextView errormark_konwledge;
	TextView errormark_provice;
	TextView errormark_city;
	TextView errormark_quyu;
	TextView errormark_school;
	TextView errormark_name;
	TextView errormark_fish;
	TextView errormark_pingjia;
	TextView errormark_creattime;
	TextView errormark_marktime;
}
