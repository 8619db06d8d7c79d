/*
 * Callback receiving a list of ChildItem results, or an error without details.
 */
package com.melsatix.remotetea.ui.utils.inter;

import com.miratra.widget.timepicker.lib.ChildItem;

import java.util.List;

public interface CommonResultLister {
	 void commonResult(List<ChildItem> results);
	 void commonError();
}
