/*
 * Refreshes the cached grade and district lists through the FiltNetUtils singleton. The two
 * requests are chained, so the district load starts only after the grade load reports a result.
 */
package com.melsatix.remotetea.ui.utils;

import com.miratra.widget.timepicker.lib.ChildItem;
import com.melsatix.remotetea.ui.utils.inter.CommonResultLister;

import java.util.List;

/**
 * 同步年级和地区缓存
 */

public class SDCacheUtils {

    /**
     * The listener gets redirectTo once both loads succeed, or error as soon as either one fails.
     * After a grade failure, districts are never requested.
     */
    public void uploadCache(final SdCacheListenter listenter) {

        System.out.println(">>>uploadCache gengxinhuancun");


        final FiltNetUtils filtNetUtils = FiltNetUtils.getInstance();

        filtNetUtils.initGrade(new CommonResultLister() {
            @Override
            public void commonResult(List<ChildItem> list) {
                filtNetUtils.initDistrict(new CommonResultLister() {
                    @Override
                    public void commonResult(List<ChildItem> list) {
                        listenter.redirectTo();
                    }

                    @Override
                    public void commonError() {
                        listenter.error();
                    }
                }, true);
            }

            @Override
            public void commonError() {
                listenter.error();
            }
        }, true);


    }

    public interface SdCacheListenter {
        void redirectTo();
        void error();
    }
}
