/*
 * Wraps a single boxed Boolean, which reads null until setBoolValue assigns it.
 */
package com.melsatix.remotetea.ui.homework.unit;

public class BoolValue {
	private Boolean BoolValue;

	public Boolean getBoolValue() {
		return BoolValue;
	}

	public void setBoolValue(Boolean boolValue) {
		BoolValue = boolValue;
	}

}
