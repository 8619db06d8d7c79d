package com.velsarix.full;

import java.io.Serializable;

/**
 * What FullVideoActivity plays: the video path, the start position in milliseconds, and for
 * trial videos the number of minutes that may be watched.
 */
public class VideoBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String url;
	private int position;
	/**
	 * duration is a limit in minutes used for trial videos, unlike position, which is in
	 * milliseconds.
	 */
	private int duration;
	private boolean isTry;

	public VideoBean(String url, int position, int duration, boolean isTry) {
		this.url = url;
		this.position = position;
		this.duration = duration;
		this.isTry = isTry;
	}

	public String getUrl() {
		return url;
	}

	public int getPosition() {
		return position;
	}

	public int getDuration() {
		return duration;
	}

	public boolean isTry() {
		return isTry;
	}
}
