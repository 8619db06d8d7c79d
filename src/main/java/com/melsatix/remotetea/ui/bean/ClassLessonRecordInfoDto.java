/*
 * Pairs a duration string with a video URL string and parses neither.
 */
package com.melsatix.remotetea.ui.bean;

/**
 * 视频
 *
 */

public class ClassLessonRecordInfoDto {
	
	private String Duration;
	private String video_url;
	
	public String getDuration() {
		return Duration;
	}
	public void setDuration(String duration) {
		Duration = duration;
	}
	public String getVideo_url() {
		return video_url;
	}
	public void setVideo_url(String video_url) {
		// The parameter has the same name as the field, so this. is required or the assignment
		// would only overwrite the parameter.
		this.video_url = video_url;
	}
}
