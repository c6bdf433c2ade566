/*
 * Plays short prompt clips by name through one shared SoundPool and adjusts the music stream
 * volume. initPool must run first: it builds the pool, with the legacy constructor below Lollipop
 * and the builder from Lollipop on, then loads every clip into soundmap. playVoice turns a key
 * into a sample id through that map and plays it. setMaxPlaySound saves the current music volume
 * before raising it, and resetSound writes the saved value back, so the two work as a pair.
 */
package com.elsavan.examination.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.elsavan.examination.R;

import java.util.HashMap;

import timber.log.Timber;

public class SoundUtils {
	private Context mContext;
    /**
     * Maps SoundResource keys to the sample ids returned by SoundPool.load; it stays empty until
     * initPool runs.
     */
    private HashMap<String, Integer> soundmap = new HashMap<String, Integer>();
    private SoundPool mSoundPool;

    /**
     * Each call builds a new pool and reloads every clip into soundmap. Because the pool allows
     * one stream, only one prompt plays at a time.
     */
    public void initPool(Context mContext){
	    this.mContext = mContext;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
    		 mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	 }else{
    		  AudioAttributes attrs = new AudioAttributes.Builder()
    		                         .setUsage(AudioAttributes.USAGE_MEDIA)
    		                         .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
    		                         .build();
    		                 mSoundPool = new SoundPool.Builder()
    		                     .setMaxStreams(1)
    		                     .setAudioAttributes(attrs)
    		                     .build();
    	 }
        // SoundPool.load decodes in the background, so a clip played right after initPool may stay
        // silent until its load completes.
        loadAll(mContext);
    }

    private void loadAll(Context mContext) {
        soundmap.put(SoundResource.startExam, mSoundPool.load(mContext, R.raw.tips_startexam_new, 1));
        soundmap.put(SoundResource.endMonitor, mSoundPool.load(mContext, R.raw.tips_endmonitor, 1));
        soundmap.put(SoundResource.uploading, mSoundPool.load(mContext, R.raw.tips_uploading, 1));
        soundmap.put(SoundResource.waitingResult, mSoundPool.load(mContext, R.raw.tips_waiting_result, 1));
        soundmap.put(SoundResource.speedVideo, mSoundPool.load(mContext, R.raw.tips_speed_video, 1));
        soundmap.put(SoundResource.uploadSuccess, mSoundPool.load(mContext, R.raw.tips_uploadsuccess, 1));
        soundmap.put(SoundResource.detect_absent, mSoundPool.load(mContext, R.raw.tips_detect_none, 1));
        soundmap.put(SoundResource.detect_environment, mSoundPool.load(mContext, R.raw.tips_environment, 1));
        soundmap.put(SoundResource.detect_more_person, mSoundPool.load(mContext, R.raw.tips_more_person, 1));
        soundmap.put(SoundResource.detect_other, mSoundPool.load(mContext, R.raw.tips_others, 1));
        soundmap.put(SoundResource.start_operate_exam, mSoundPool.load(mContext, R.raw.tips_operate_exam_start, 1));
        soundmap.put(SoundResource.timeout_operate_exam, mSoundPool.load(mContext, R.raw.tips_operate_exam_timeout, 1));

        soundmap.put(SoundResource.detect_no_waist, mSoundPool.load(mContext, R.raw.tips_no_waist, 1));
        soundmap.put(SoundResource.detect_no_knee, mSoundPool.load(mContext, R.raw.tips_no_knee, 1));
        soundmap.put(SoundResource.detect_no_ankle, mSoundPool.load(mContext, R.raw.tips_no_ankle, 1));

    }

    public static interface SoundResource {
        public static final String startExam = "startExam";
        public static final String endMonitor = "endMonitor";
        public static final String uploading = "uploading";
        public static final String waitingResult = "waitingResult";
        public static final String speedVideo = "speedVideo";
        public static final String uploadSuccess = "uploadSuccess";
        public static final String detect_absent = "absent";
        public static final String detect_environment = "environment";
        public static final String detect_more_person = "morePerson";
        public static final String detect_other = "otherPerson";
        public static final String start_operate_exam = "startOperateExam";
        public static final String timeout_operate_exam = "timeoutOperateExam";

        /**
         * Interface fields are implicitly public static final, so these behave the same as the
         * constants above.
         */
        String detect_no_waist = "noWaist";
        String detect_no_knee = "noKnee";
        String detect_no_ankle = "noAnkle";

    }

    private SoundUtils() {/* Empty Constructor */
    }

    private static SoundUtils instance;

    /**
     * Locks on the class so that concurrent first calls share one instance. The instance has no
     * pool until initPool is called on it.
     */
    public static SoundUtils getInstance() {
        synchronized (SoundUtils.class) {
           if (instance == null) {
                instance = new SoundUtils();
            }
        }
        return instance;
    }

    /**
     * Unknown names, and any name before initPool, find no id and play nothing. play gets full
     * left and right volume, priority 0, no loop and normal rate.
     */
    public void playVoice(String soundName) {
        if (null != soundmap.get(soundName)) {
        	mSoundPool.play(soundmap.get(soundName), 1, 1, 0, 0, 1);
        } 
    }
    /**
     * Saves the current level for resetSound, then sets three quarters of the maximum using
     * integer division. For example, a maximum of 15 gives 45 / 4 = 11.
     */
    public void setMaxPlaySound(Context mContext) {
		 AudioManager audioManage = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audioManage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int currentVol =     audioManage.getStreamVolume(AudioManager.STREAM_MUSIC);
		SpUtils.putBusinessData(mContext, "normal_music_sound", currentVol);
		Timber.i("test1111 max:" + maxVolume + "  current" + currentVol);
		    audioManage.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume * 3 / 4,
		            AudioManager.FLAG_PLAY_SOUND);
	}
	/**
	 * Restores the level saved by setMaxPlaySound. SpUtils is asked for 0 as the default when
	 * reading it.
	 */
	public void resetSound(Context mContext) {
		AudioManager audioManage = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		int number = (Integer) (SpUtils.getBusinessData(mContext, "normal_music_sound", 0));
		Timber.i("test1111 resetVoice:" + number );
		   audioManage.setStreamVolume(AudioManager.STREAM_MUSIC,
		           number,
		            AudioManager.FLAG_PLAY_SOUND);
	}

}
