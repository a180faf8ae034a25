/*
 * Callback for behaviour reporting; its success hook defaults to a no-op.
 */
package com.pridevio;

import com.pridevio.sdk.base.BaseOnDetailListener;

public interface ReportLogListener extends BaseOnDetailListener {
	//行为上报成功
	default void onSuccessReportLog(){};
}
