/*
 * Generic callback that hands one value of type T to a listener.
 */
package com.melsatix.remotetea.newpage.utils;

public interface OnNextListener<T> {

    void onNext(T t);
}
