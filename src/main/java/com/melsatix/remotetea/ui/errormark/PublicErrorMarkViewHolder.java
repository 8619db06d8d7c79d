/*
 * Holds one list row's views: a creation time, a reward, an answer and a network-loaded picture.
 */
package com.melsatix.remotetea.ui.errormark;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class PublicErrorMarkViewHolder {
	TextView createtime;//求助时间
	TextView money;//悬赏鱼丸
	TextView answer;
	NetworkImageView imageview;//题目图片
}
