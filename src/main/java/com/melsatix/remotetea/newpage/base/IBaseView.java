package com.melsatix.remotetea.newpage.base;

/**
 * <pre>
 *     desc   : 封装简单的基本页面状态，开发者可自行添加需要的状态及对应的页面逻辑处理。
 * </pre>
 */
public interface IBaseView {

    /**
     * Inflated by the base activity or fragment before initView runs.
     */
    int getLayoutId();//布局ID

    boolean useEvent();

    boolean useButterKnife();

    /**
     * Called in order initView, initData, initListener.
     */
    void initView();

    void initData();

    void initListener();//监听

    void loadError();//加载出错
    void loadEnd();//加载结束
    void loadComplete();//加载完毕

    /**显示加载中布局*/
    void showDialog();
    /**隐藏加载中布局*/
    void dismissDialog();
    /**显示空数据布局*/
    void showEmptyView();
    /**显示没网布局*/
    void showNetWorkUnavailableView();
    /** 显示错误布局*/
    void showErrorView();

}
