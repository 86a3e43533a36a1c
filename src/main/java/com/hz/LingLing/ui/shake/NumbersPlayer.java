/*
 * Plays a spoken sequence of digits from bundled audio assets: a lead-in clip followed by one clip
 * per digit in the list given to setmPlayerSequence. The constructor reads the saved voice
 * setting, which picks between two sets of asset paths. It then opens and prepares one MediaPlayer
 * for the lead-in and one for each digit 0 to 9. Playback is chained through completion listeners:
 * start() plays the lead-in, and each clip's completion calls playNext(), which starts the player
 * for the next digit until the sequence runs out. release() must be the last call.
 */
package com.hz.LingLing.ui.shake;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.util.Log;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.lottery.constant.LotterySettingConstant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NumbersPlayer {
    private Context mContext;
    private static final String preResourceName_hainan = "sound/pre.ogg";
    private static final String preResourceName_mandarin = "sound/pre_mandarin.ogg";
    private static final String numbersSoundResouseName_hainan_Array[] = {
            "sound/0_hn.ogg","sound/1_hn.ogg","sound/2_hn.ogg","sound/3_hn.ogg","sound/4_hn.ogg","sound/5_hn.ogg","sound/6_hn.ogg","sound/7_hn.ogg","sound/8_hn.ogg","sound/9_hn.ogg"
    };
    private static final String numbersSoundResouseName_mandarin_Array[] = {
            "sound/0_mand.ogg","sound/1_mand.ogg","sound/2_mand.ogg","sound/3_mand.ogg","sound/4_mand.ogg","sound/5_mand.ogg","sound/6_mand.ogg","sound/7_mand.ogg","sound/8_mand.ogg","sound/9_mand.ogg"
    };

    /**
     * These are static, so the voice chosen by the latest initSoundLanuage call applies to every
     * instance; the default is the Hainan set.
     */
    private static String numbersSoundResouseNameArray[] = numbersSoundResouseName_hainan_Array;
    private static String preResouceName = preResourceName_hainan;
    private MediaPlayer mPreMediaPlayer;
    private List<MediaPlayer> mNumberMediaPlayers;

    /**
     * Digits to speak, in order. Each value is used as a position in mNumberMediaPlayers, so it is
     * expected to be 0 to 9.
     */
    private List<Integer> mPlayerSequence = new ArrayList<Integer>();
    /**
     * Position in mPlayerSequence of the digit clip now playing, or -1 while the lead-in plays.
     */
    private int mCurrentPlayIndex = 0;

    public NumbersPlayer(Context mContext) {
        this.mContext = mContext;
        initNumbersPlayer();
    }

    public void initNumbersPlayer(){
        initSoundLanuage();
        initPrePlayer();
        initNumberMediaPlayers();
    }

    public void initSoundLanuage(){
        int value = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance()).getInt("sound_setting",LotterySettingConstant.DEFAULTSOUNDSETTING);
        // A stored value that matches neither constant leaves the previous selection in place,
        // which is the Hainan set on first use.
        switch (value){
            case LotterySettingConstant.MANDARIN:
                //mandarin
                preResouceName =preResourceName_mandarin;
                numbersSoundResouseNameArray = numbersSoundResouseName_mandarin_Array;
                break;
            case LotterySettingConstant.HAINANNESE:
                //hainan
                preResouceName =preResourceName_hainan;
                numbersSoundResouseNameArray = numbersSoundResouseName_hainan_Array;
                break;
        }
    }

    private void initPrePlayer() {
        mPreMediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = mContext.getResources().getAssets().openFd(preResouceName);
            mPreMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare() blocks until the clip is ready, so start() can be called as soon as
            // construction returns.
            mPreMediaPlayer.prepare();
            mPreMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playNext();
                }
            });
        } catch (IOException e) {
            // On failure the error is only logged, and the lead-in player is left unprepared.
            e.printStackTrace();
            Log.e("initPrePlayer", e.toString());
        }
    }
    private void initNumberMediaPlayers(){
        mNumberMediaPlayers = new ArrayList<MediaPlayer>();
        for(int i=0;i<numbersSoundResouseNameArray.length;i++){
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                AssetFileDescriptor afd = mContext.getResources().getAssets().openFd(numbersSoundResouseNameArray[i]);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                mediaPlayer.prepare();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        playNext();
                    }
                });
                // Only players whose asset loaded are added, and playNext looks players up by list
                // position.
                mNumberMediaPlayers.add(mediaPlayer);
            }catch (IOException e){
                Log.e("initNumberMediaPlayers", e.getMessage());
            }
        }
    }

    public List<Integer> getmPlayerSequence() {
        return mPlayerSequence;
    }

    public void setmPlayerSequence(List<Integer> mPlayerSequence) {
        this.mPlayerSequence = mPlayerSequence;
    }

    private void playNext(){
        // With sequence [3, 0, 3], the lead-in ends and the index goes from -1 to 0, so digit 3
        // plays. Its end moves the index to 1 (digit 0), then to 2 (digit 3 again, on the same
        // player). The last completion finds 3 not below size 3 and resets the index to 0.
        if(mCurrentPlayIndex+1<mPlayerSequence.size()){
            mCurrentPlayIndex++;
            mNumberMediaPlayers.get(mPlayerSequence.get(mCurrentPlayIndex)).start();
        }else{
            mCurrentPlayIndex = 0;
        }
    }

    public void start(){
        //play
        mCurrentPlayIndex=-1;
        mPreMediaPlayer.start();
    }

    public void pause(){
        if(mPreMediaPlayer.isPlaying()){
            mPreMediaPlayer.pause();
        }
        for(int i=0;i<mNumberMediaPlayers.size();i++){
            if(mNumberMediaPlayers.get(i).isPlaying()){
                mNumberMediaPlayers.get(i).pause();
            }
        }
    }

    /**
     * Unlike pause(), this rewinds each player that was playing, so it starts from the beginning
     * next time; players that were already paused keep their position.
     */
    public void stop(){
        if(mPreMediaPlayer.isPlaying()){
            mPreMediaPlayer.pause();
            mPreMediaPlayer.seekTo(0);
        }
        for(int i=0;i<mNumberMediaPlayers.size();i++){
            if(mNumberMediaPlayers.get(i).isPlaying()){
                mNumberMediaPlayers.get(i).pause();
                mNumberMediaPlayers.get(i).seekTo(0);
            }
        }
    }

    /**
     * Frees every player; none can be started afterwards.
     */
    public void release(){
        mPreMediaPlayer.release();
        for(MediaPlayer mp:mNumberMediaPlayers){
            mp.release();
        }
    }

}
