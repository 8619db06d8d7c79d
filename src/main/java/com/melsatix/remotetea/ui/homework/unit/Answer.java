package com.melsatix.remotetea.ui.homework.unit;

/**
 * One page of a student's handwritten answer shown on a drawing board.
 */
public class Answer {
	private String answer;// 图片路径（不含扩展名）
	private String file;// 图片文件名
	private String end;// 扩展名部分，如".jpg"、"(3).jpg"

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

}
