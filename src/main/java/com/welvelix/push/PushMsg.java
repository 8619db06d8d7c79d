/*
 * Holds a title and a type, both Strings, with getters, setters and a toString that prints both.
 * The type here is text, not an int code.
 */
package com.welvelix.push;

public class PushMsg {
	private String Title;
	private String Type;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getType() {
		return Type;
	}

	public void setType(String Type) {
		this.Type = Type;
	}

	@Override
	public String toString() {
		return "PushMsg [Title=" + Title + ", Type=" + Type + "]";
	}

}
