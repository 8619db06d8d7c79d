/*
 * Activity-side view contract that also lets callers pop the fragment back stack to a given
 * fragment class.
 */
package com.melsatix.remotetea.newpage.base.activity;

import com.melsatix.remotetea.newpage.base.IBaseView;
import com.melsatix.remotetea.newpage.base.fragment.BaseFragment;

public interface IBaseActivity extends IBaseView {

    void popBackStack(Class<? extends BaseFragment> fragmentClass);

    void popBackStackInclusive(Class<? extends BaseFragment> fragmentClass);


}
