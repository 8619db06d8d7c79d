/*
 * Callback that receives either a list of RecordLogBean entries on success or a bare failure
 * signal.
 */
package com.melsatix.remotetea.xmpp.upload;

import java.util.List;

public interface OnRecordLogListener {
	
	void onSuccess(List<RecordLogBean> list);
	
	void onFail();
}
