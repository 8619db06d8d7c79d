/*
 * Callback through which the presenter delivers a successfully parsed ClassTestModel.
 */
package com.melsatix.remotetea.ui.handwritestatistics;

import com.melsatix.remotetea.newpage.base.BaseView;

public interface ClassTestView extends BaseView {
    void getTestingQuestionStatisticsSuccess(ClassTestModel model);
}
