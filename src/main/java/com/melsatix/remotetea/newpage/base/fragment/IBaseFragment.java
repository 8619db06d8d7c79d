/*
 * Fragment-side view contract that adds nothing to IBaseView.
 */
package com.melsatix.remotetea.newpage.base.fragment;

import com.melsatix.remotetea.newpage.base.IBaseView;

public interface IBaseFragment extends IBaseView {

}
