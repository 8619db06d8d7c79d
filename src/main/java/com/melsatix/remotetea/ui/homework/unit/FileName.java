package com.melsatix.remotetea.ui.homework.unit;

/**
 * The saved image name of one drawing-board page and the page's position.
 */
public class FileName {
	private String name;
	private int pos;

	public FileName(String name, int pos) {
		this.name = name;
		this.pos = pos;
	}

	public String getName() {
		return name;
	}

	public int getPos() {
		return pos;
	}

}
