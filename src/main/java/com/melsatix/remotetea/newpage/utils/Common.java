/*
 * Shared constants: a mutable static page size and one bundle key name.
 */
package com.melsatix.remotetea.newpage.utils;

public class Common {

    /**
     * 分页获取数据数量
     */
    public static int PAGE_SIZE = 15;


    public  class BundleParams{

        public static final String CourseMyListInfo = "CourseMyListInfo";
    }


}
