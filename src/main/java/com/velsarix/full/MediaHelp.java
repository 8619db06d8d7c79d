/*
 * Keeps one MediaPlayer in static state, shared by all callers and created lazily by getInstance.
 * pause records whether the player was playing, and resume restarts it only in that case, keeping
 * the VideoSuperPlayer's play or pause indicator in step.
 */
package com.velsarix.full;

import android.media.MediaPlayer;

public class MediaHelp
{
	private static MediaPlayer mPlayer;
	private static boolean isPlaying;
	public static MediaPlayer getInstance(){
		if (mPlayer==null) {
			mPlayer=new MediaPlayer();
			isPlaying=false;
		}
		return mPlayer;
	}
	public static void resume(VideoSuperPlayer mVideo){
		if (mPlayer!=null) {
			if (isPlaying) {
				try {
					mPlayer.start();
					if (mVideo!=null) {
						mVideo.setPlayTurn();
					}
				} catch (IllegalStateException e) {
					// A player in an invalid state is replaced with a fresh one and marked as not
					// playing.
					mPlayer=null;
					mPlayer=new MediaPlayer();
					isPlaying=false;
				}
				
			}else{
				pause(mVideo);
			}
		}
	}
	public static void pause(VideoSuperPlayer mVideo){
		if (mPlayer!=null) {
			// Cleared first so an exception from isPlaying() leaves the flag false.
			isPlaying=false;
			try {
				isPlaying=mPlayer.isPlaying();
				if (isPlaying) {
					mPlayer.pause();
					if (mVideo!=null) {
						mVideo.setPauseTurn();
					}
				}
			} catch (IllegalStateException e) {
				mPlayer=null;
				mPlayer=new MediaPlayer();
			}
		}
	}
	public static void release(){
		try {
			if (mPlayer!=null) {
				mPlayer.release();
				mPlayer=null;
				isPlaying=false;
			}
		} catch (IllegalStateException e) {
			mPlayer=null;
			isPlaying=false;
		}
		
	}
}
