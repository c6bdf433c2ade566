/*
 * Records camera preview frames and microphone input into two separate raw files. NV21 frames
 * handed to the listener returned by start() pass through a three-slot queue to a worker thread.
 * That thread converts, rotates and mirrors them with LibyuvUtil, encodes them as H.264 with
 * MediaCodec and writes the bitstream, while a second thread writes 16 kHz mono 16-bit PCM. stop()
 * only clears the shared isRecording flag; the video thread then drains the queue, waits for the
 * audio thread and calls release(). Frame counts track 16 per second of wall time by skipping
 * frames when ahead and rewriting output when behind.
 */
package com.lanrazo.weixinrecorded.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.util.Log;

import com.libyuv.LibyuvUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class RecordUtilOpt {
    private MediaCodec videoMediaCodec;
    private FileOutputStream videoOut;
    private FileOutputStream audioOut;

    private int audioBufferSize;
    /**
     * The only handoff between the caller's thread and the video thread, holding at most three
     * pending frames.
     */
    private ArrayBlockingQueue<byte[]> videoQueue = new ArrayBlockingQueue<>(3);

    private AudioRecord audioRecord;
    private Thread audioThread;

    private AtomicBoolean isRecording = new AtomicBoolean(false);
    private OnPreviewFrameListener mOnPreviewFrameListener = new OnPreviewFrameListener() {
        @Override
        public void onPreviewFrame(final byte[] bytes) {
            // When three frames are already waiting, the new one is discarded and logged rather
            // than blocking the caller.
            if (videoQueue.size() < 3) {
                videoQueue.add(bytes);
            }else{
                Log.i("test111","dropFrame");
            }
        }
    };
    /**
     * Set when the video thread starts; every 16 fps schedule calculation measures elapsed time
     * from here.
     */
    private long startTime = 0;

    public static final int TIMEOUT_USEC = 10000;
    public static final int sampleRateInHz = 16000;
    public static final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    public static final int channelCount = 1;
    public static final int frameRate = 16;// 图像帧频率
    public static final int frameTime = 62;//每帧毫秒数 1000/framerate
    /**
     * Frames counted as written to the video file, including repeated copies added to catch up
     * with the schedule.
     */
    private AtomicInteger currFrame = new AtomicInteger(0);
    private int videoWidth;
    private int videoHeight;
    private float bitrateScale;
    private boolean isFrontCamera;
    private int rotation;
    /**
     * A reused 300 KB buffer that collects one call's encoded output before it is written; a
     * larger batch would overflow put().
     */
    private ByteBuffer frameBuffer;
    /**
     * The last codec-config output, placed in front of every key frame in the raw stream.
     */
    private byte[] configByte;
    /**
     * Counts only outputs that are neither config nor key frames; unlike currFrame it excludes
     * padding copies.
     */
    private int totalFrame = 0;

    /**
     * Any failure while setting up the codec, recorder or files releases what was created and is
     * rethrown unchecked.
     */
    public RecordUtilOpt(String videoPath, String audioPath, int videoWidth, int videoHeight, int rotation, boolean isFrontCamera, float bitrateScale) {
        Log.d("RecordUtilOpt","videoWidth:"+videoWidth+",videoHeight:"+videoHeight);
        Log.d("RecordUtilOpt","rotation:"+rotation+",isFrontCamera:"+isFrontCamera);
        Log.d("RecordUtilOpt","bitrateScale:"+bitrateScale);
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.rotation = rotation;
        this.isFrontCamera = isFrontCamera;
        this.bitrateScale = bitrateScale;
        frameBuffer = ByteBuffer.allocateDirect(1024*300);
        try {
            initVideoMediaCodec();
            initAudioRecord();

            // Existing files are deleted and recreated, so each recording starts from empty files.
            File file = new File(videoPath);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            videoOut = new FileOutputStream(file);

            File audioFile = new File(audioPath);
            if (audioFile.exists()) {
                audioFile.delete();
            }
            audioFile.createNewFile();
            audioOut = new FileOutputStream(audioFile);

        } catch (Exception e) {
            e.printStackTrace();
            release();
            throw new RuntimeException(e);
        }

    }

    private void initVideoMediaCodec() throws Exception {
        MediaFormat videoMediaFormat;

        // Rotations of 90 or 270 swap width and height to match the rotation passed to
        // compressI420; a 1280x720 preview at 90 becomes a 720x1280 stream.
        if (rotation == 90 || rotation == 270) {
            videoMediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, videoHeight, videoWidth);
        } else {
            videoMediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, videoWidth, videoHeight);
        }

        videoMediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        // Bitrate scales with pixel count: 1280x720 with scale 3.0 gives 2,764,800 bps, held
        // constant by the CBR mode below.
        videoMediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, (int) (videoWidth * videoHeight * bitrateScale));
        Log.e("test111",  "bitrate" + videoMediaFormat.getInteger(MediaFormat.KEY_BIT_RATE));
        videoMediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE,MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
        videoMediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        // This interval is in seconds, so a key frame is requested about every 48 seconds.
        videoMediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 48);
        videoMediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        videoMediaCodec.configure(videoMediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        videoMediaCodec.start();
    }

    private void initAudioRecord() {
        // The platform minimum size is used both for the recorder's buffer and for each read in
        // the audio thread.
        audioBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, AudioFormat.ENCODING_PCM_16BIT);

        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz,
                channelConfig, AudioFormat.ENCODING_PCM_16BIT, audioBufferSize);
    }

    /**
     * The flag is set before either thread starts, because both loop only while it is true.
     */
    public OnPreviewFrameListener start(){
        isRecording.set(true);
        startRecordAudio();
        startWhile();
        return mOnPreviewFrameListener;
    }

    private void startRecordAudio() {
        audioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    audioRecord.startRecording();
                    while (isRecording.get()) {
                        byte[] buffer = new byte[audioBufferSize];
                        // Each read gets a fresh buffer; a zero or negative result writes nothing.
                        int bufferReadResult = audioRecord.read(buffer, 0, audioBufferSize);
                        if (bufferReadResult > 0) {//只写入实际读取的字节
                            audioOut.write(buffer, 0, bufferReadResult);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        audioThread.start();
    }

    private void startWhile() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    startTime = System.currentTimeMillis();
                    // The loop polls without waiting and, after stop(), keeps going until every
                    // queued frame is encoded.
                    while (isRecording.get() || videoQueue.size() > 0) {
                        byte[] in = videoQueue.poll();
                        if (in != null) {
                            encodeVideo(in);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Joining the audio thread first means audioOut is no longer being written
                        // when release() closes it.
                        audioThread.join();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    release();
                }

            }
        }).start();
    }

    /**
     * Each call encodes one frame and writes whatever encoded output is ready, so output can lag
     * input.
     */
    private void encodeVideo(byte[] input) throws IOException {
        long caulateTime = System.currentTimeMillis();

        // Frames arriving while currFrame is ahead of the schedule are skipped before any
        // conversion.
        if(checkMaxFrame(caulateTime)){
            return;
        }

        byte[] inputByte = new byte[input.length];// NV21数据大小
        byte[] nv12 = new byte[inputByte.length];
        byte[] tempBytes = new byte[input.length];

        {
            // NV21 becomes I420, compressI420 applies rotation and front-camera mirroring, then
            // I420 becomes NV12 for the encoder; every buffer has the input's length.
            LibyuvUtil.convertNV21ToI420(input, tempBytes, videoWidth, videoHeight);
        }
        LibyuvUtil.compressI420(tempBytes, videoWidth, videoHeight, inputByte, videoWidth, videoHeight, rotation, isFrontCamera);

        LibyuvUtil.convertI420ToNV12(inputByte, nv12, videoWidth, videoHeight);

        // If no input buffer frees within 10 ms the frame is not queued, but ready output is still
        // drained below.
        int inputBufferIndex = videoMediaCodec.dequeueInputBuffer(TIMEOUT_USEC);
        if (inputBufferIndex >= 0) {

            ByteBuffer inputBuffer = videoMediaCodec.getInputBuffer(inputBufferIndex);
            inputBuffer.clear();

            inputBuffer.put(nv12);
            // The presentation time is the wall clock in microseconds at queueing time.
            videoMediaCodec.queueInputBuffer(inputBufferIndex, 0, inputByte.length, System.nanoTime()/1000, 0);
        }

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int outputBufferIndex = videoMediaCodec.dequeueOutputBuffer(info, TIMEOUT_USEC);
        boolean isVideoKeyFrame = false;
        int outSize = 0;
        int tempFrameCount = 0;
        // After the first 10 ms wait, later dequeues use a zero timeout, so the loop ends once no
        // output is ready.
        while (outputBufferIndex >= 0) {
            ByteBuffer outputBuffer = videoMediaCodec.getOutputBuffer(outputBufferIndex);
            byte[] tempOutBytes = new byte[info.size];
            outputBuffer.get(tempOutBytes);

            // Flags are compared exactly, so an output carrying more than one flag falls to the
            // default case.
            switch (info.flags) {
                case MediaCodec.BUFFER_FLAG_CODEC_CONFIG:
                    Log.i("test111", "BUFFER_FLAG_CODEC_CONFIG");
                    configByte = new byte[info.size];
                    configByte = tempOutBytes;
                    break;
                // Key frames get the stored config bytes in front but do not add to
                // tempFrameCount.
                case MediaCodec.BUFFER_FLAG_KEY_FRAME:
                    Log.i("test111", "BUFFER_FLAG_KEY_FRAME");
                    frameBuffer.put(configByte);
                    frameBuffer.put(tempOutBytes);
                    isVideoKeyFrame = true;
                    break;
                default:
                    frameBuffer.put(tempOutBytes);
                    tempFrameCount += 1;
                    break;
            }

            videoMediaCodec.releaseOutputBuffer(outputBufferIndex, false);
            outputBufferIndex = videoMediaCodec.dequeueOutputBuffer(info, 0);
            Log.i("test111","dequeueOutputBuffer outputIndex:"+outputBufferIndex);
        }

        totalFrame+=tempFrameCount;
        if (frameBuffer.position() > 0){
            byte[] out = new byte[frameBuffer.position()];
            // flip() limits the read to what was put, and clear() resets the buffer for the next
            // call.
            frameBuffer.flip();
            frameBuffer.get(out);
            frameBuffer.clear();

            currFrame.addAndGet(tempFrameCount);
            outSize = out.length;
            videoOut.write(out, 0, outSize);
            videoOut.flush();
            //处于静止状态，需补帧
            int minAddFrameCount = getMinAddFrameCount(caulateTime);
            // Padding happens only on a call that produced a key frame while currFrame is behind
            // schedule, by writing the same bytes again.
            if(isVideoKeyFrame){
                Log.e("test1111", " addFrameCount" + minAddFrameCount + " tempFrameCount:" + tempFrameCount);
                if(minAddFrameCount>0){
                    // Each copy counts tempFrameCount frames until the shortfall is covered, so it
                    // can overshoot: a shortfall of 5 at 2 frames per copy writes three copies and
                    // adds 6.
                    if(tempFrameCount>0){
                        int temp = 0;
                        while (temp<minAddFrameCount){
                            Log.e("test1111", " currFrame" + currFrame.intValue() + " addFrameCount:" + minAddFrameCount);
                            temp += tempFrameCount;
                            currFrame.addAndGet(tempFrameCount);
                            videoOut.write(out, 0, outSize);
                            videoOut.flush();
                        }
                    }else{
                        // With no ordinary frames in the batch, each copy counts as one frame, so
                        // a shortfall of 5 writes five copies.
                        while (minAddFrameCount>0){
                            minAddFrameCount--;
                            currFrame.addAndGet(1);
                            videoOut.write(out, 0, outSize);
                            videoOut.flush();
                        }
                    }
                }
            }
        }
    }

    private boolean checkMaxFrame(long time){
        long totalTime = time-startTime;
        Log.i("test1111","checkMaxFrame totalTime:"+totalTime);
        // Expected frames at 16 fps, split into whole seconds and remainder to stay in integers:
        // 2500 ms gives 2*16 + 500*16/1000 = 32 + 8 = 40.
        int rightFrame = (int) ((totalTime%1000)*frameRate/1000+(totalTime/1000)*frameRate);
        if(currFrame.intValue()>rightFrame){
            Log.e("test1111","checkMaxFrame: currFrame:"+currFrame+" rightFrame:"+rightFrame);
            return true;
        }
        return false;
    }

    /*视频时间*/
    private boolean checkDropFrame(long time){
        long totalTime = time-startTime;
        Log.i("test1111","totalTime:"+totalTime);
        int rightFrame = (int) ((totalTime%1000)*frameRate/1000+(totalTime/1000)*frameRate);
        int dropFrameCount = totalFrame-rightFrame;
        if(totalFrame>frameRate && dropFrameCount>0 && currFrame.intValue()>=totalFrame-dropFrameCount){
            Log.e("test1111","currFrame:"+currFrame.intValue()+" totalFrame: "+totalFrame+" dropFrameCount:"+dropFrameCount);
            return true;
        }else{
            return false;
        }
    }

    /*计算需要补充的帧数*/
    private int getMinAddFrameCount(long time){
        long totalTime = time-startTime;
        int rightFrame = (int) ((totalTime%1000)*frameRate/1000+(totalTime/1000)*frameRate);
        if(currFrame.intValue()<rightFrame){
            return rightFrame-currFrame.intValue();
        }
        return 0;
    }

    /*视频时间*/
    private boolean checkMinFrame(long time){
        long totalTime = time-startTime;
        int rightFrame = (int) ((totalTime%1000)*frameRate/1000+(totalTime/1000)*frameRate);
        if(currFrame.intValue()<rightFrame){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Release happens later on the video thread, once the queue is empty and the audio thread has
     * ended.
     */
    public void stop(){
        isRecording.set(false);
    }

    public Boolean isRecording(){
        return isRecording.get();
    }
    
    /**
     * The recorder and the codec are each released in their own try block, so a failure in one
     * does not skip the other or the file closing.
     */
    public void release() {
        try {
            audioRecord.stop();
            audioRecord.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            videoMediaCodec.stop();
            videoMediaCodec.release();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (audioOut != null) {
                audioOut.close();
            }

            if (videoOut != null){
                videoOut.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call offers one NV21 preview frame, sized to the constructor's width and height, to the
     * video queue.
     */
    public interface OnPreviewFrameListener{
        void onPreviewFrame(byte[] bytes);
    }

}
