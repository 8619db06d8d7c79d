/*
 * Marker view interface that adds nothing to IBaseView's page-state contract.
 */
package com.melsatix.remotetea.newpage.base;

public interface BaseView extends IBaseView {

}
