/*
 * Binds a list of recorded voice clips to rows that show a 1-based index, the clip length and a
 * play button, and drives playback through the VoiceManager obtained once in the constructor. A
 * click on a row's play button hands that row's seek bar to the manager and stops any running icon
 * animation. It then either stops current playback, or starts or resumes the row's clip with a
 * callback bound to that row's views. The shared voiceAnimation field refers to the most recently
 * started animation, so every stop path rewinds it, and stopPlay lets the owning screen halt
 * playback from outside.
 */
package com.melsatix.remotetea.ui.homework.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.utils.Voice;
import com.melsatix.remotetea.ui.utils.VoiceManager;

import java.util.List;

public class CustomHwRecordAdapter extends BaseAdapter {
    private Context context;
    private List<Voice> voice_list;
    /**
     * Set only when a clip starts, so it names the last row whose icon began animating; each click
     * stops it before another can start, which keeps one icon animating at a time.
     */
    private AnimationDrawable voiceAnimation;
    private VoiceManager voiceManager;
    public CustomHwRecordAdapter(Context context,List<Voice> voice_list) {
        this.context = context;
        this.voice_list = voice_list;
        voiceManager = VoiceManager.getInstance(context);
    }

    @Override
    public int getCount() {
        return voice_list.size();
    }

    @Override
    public Object getItem(int position) {
        return voice_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Recycled rows carry their ViewHolder in the tag. New rows are inflated against the
        // parent without being attached, since the ListView adds them itself, and their views are
        // looked up only once.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_custom_hw_record, parent, false);
            holder.voic_iv = (ImageView) convertView.findViewById(R.id.iv_voice);
            holder.pb_sk = (SeekBar) convertView.findViewById(R.id.sk);
            holder.start_tv = (TextView) convertView.findViewById(R.id.tv_start);
            holder.length_tv = (TextView) convertView.findViewById(R.id.tv_length);
            holder.play_iv = (ImageView) convertView.findViewById(R.id.play_iv);
            holder.item_tv = (TextView) convertView.findViewById(R.id.tv_item);
            convertView.setTag(holder);
        }

        final Voice voice = voice_list.get(position);
        // Numbering is 1-based: position 0 shows "1.", position 4 shows "5.".
        holder.item_tv.setText(String.format("%d.",position+1));
        holder.length_tv.setText(voice.getStrLength());
        // Reset to the play icon on each bind, since a recycled row may still show pause from the
        // item it displayed before.
        holder.play_iv.setImageResource(R.drawable.play);
        holder.play_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked row's seek bar is registered before anything is stopped or started,
                // so progress updates go to this row.
                voiceManager.setSeekBarListener(holder.pb_sk);
                if(voiceAnimation!=null){
                    voiceAnimation.stop();
                    voiceAnimation.selectDrawable(0);
                }
                // Any clip playing, from this row or another, turns the click into a stop;
                // starting this row's clip then needs a second click.
                if(voiceManager.isPlaying()){
                    voiceManager.stopPlay();
                    holder.play_iv.setImageResource(R.drawable.play);
                }else {
                    holder.play_iv.setImageResource(R.drawable.pause);
                    // The voice icon's background in the row layout must be an AnimationDrawable,
                    // or this cast throws.
                    voiceAnimation = (AnimationDrawable) holder.voic_iv.getBackground();
                    voiceAnimation.start();
                    // A new callback is installed on every start and captures this row's holder,
                    // so elapsed time and icon changes land on the row that was clicked.
                    voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
                        @Override
                        public void playDoing(long millisecond, String strSecond) {
                            holder.start_tv.setText(strSecond);
                            holder.play_iv.setImageResource(R.drawable.pause);
                        }

                        @Override
                        public void playStart() {
                            holder.play_iv.setImageResource(R.drawable.pause);
                        }

                        @Override
                        public void playPause() {
                        }

                        @Override
                        public void playFinish() {
                            // On finish the icon returns to play and the shared animation is
                            // stopped and rewound to its first frame.
                            holder.play_iv.setImageResource(R.drawable.play);
                            if(voiceAnimation!=null){
                                voiceAnimation.stop();
                                voiceAnimation.selectDrawable(0);
                            }
                        }
                        @Override
                        public void voiceTotalLength(long millisecond, String strSecond) {

                        }
                    });
                    // A clip the manager reports as paused is resumed in place rather than
                    // restarted from its file path.
                    if(voiceManager.isPause()){
                        voiceManager.continueOrPausePlay();
                    }else {
                        voiceManager.startPlay(voice.getFilePath());
                    }

                }
            }
        });
        return convertView;
    }

    /**
     * 停止播放并重置动画
     */
    public void stopPlay(){
        // A failure inside the manager is only printed, so the animation below is still stopped
        // and reset.
        try {
            voiceManager.stopPlay();
        }catch (Exception e){
            e.printStackTrace();
        }

        if(voiceAnimation!=null){
            voiceAnimation.stop();
            voiceAnimation.selectDrawable(0);
        }
    }

    /**
     * Holds the row's views so findViewById runs once per inflated row, not once per bind.
     */
    private class ViewHolder {
        private ImageView voic_iv;
        private SeekBar pb_sk;//进度
        private TextView start_tv;
        private TextView length_tv;//总时长
        private ImageView play_iv;
        private TextView item_tv;
    }
}
