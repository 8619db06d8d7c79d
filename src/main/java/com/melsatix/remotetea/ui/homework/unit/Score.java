package com.melsatix.remotetea.ui.homework.unit;

/**
 * One score option when correcting a question, and whether it is the chosen one.
 */
public class Score {
	private String score;
	private boolean cilck;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public boolean isCilck() {
		return cilck;
	}

	public void setCilck(boolean cilck) {
		this.cilck = cilck;
	}

}
