package com.melsatix.remotetea.ui.homework.unit;

/**
 * A question name in the custom homework correcting bar, with whether it is the current one.
 */
public class CustomHwCorrectName {
	private boolean checked;
	private String name;

	public CustomHwCorrectName(boolean checked, String name) {
		this.checked = checked;
		this.name = name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getName() {
		return name;
	}

}
