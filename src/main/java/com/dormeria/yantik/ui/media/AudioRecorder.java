package com.dormeria.yantik.ui.media;

import android.media.MediaRecorder;

/**
 * Records the microphone to a file as AAC in an MPEG-4 container.
 */
public class AudioRecorder {

    private MediaRecorder recorder;

    /**
     * A recording still running is stopped first. If the microphone cannot be opened nothing is
     * recorded and isRecording stays false.
     */
    public void startRecord(String path) {
        stopRecord();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, then format, then encoder and file, then
            // prepare. Any other order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Releases the microphone at once, and leaves recorder null so isRecording is false.
            recorder.release();
            recorder = null;
        }
    }

    public boolean isRecording() {
        // True from a successful start until stopRecord.
        return recorder != null;
    }

    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop throws when nothing was captured, for a press too short to record; the file is
            // then unusable and the recorder is released all the same.
        }
        recorder.release();
        recorder = null;
    }
}
