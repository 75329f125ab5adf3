/*
 * Records microphone audio as 16-bit mono PCM at 44.1 kHz into a temporary raw file, then encodes
 * it to MP3 at the per-question path. startRecording opens the recorder and starts a thread that
 * copies samples to the raw file while the volatile isRecording flag is set.
 * stopRecordingAndConvertFile clears the flag, waits for that thread, releases the recorder and
 * encodes the file. The raw file sits next to the MP3 with a .raw suffix.
 */
package com.jalrodex.ielts.android.common.util;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import de.sciss.jump3r.lowlevel.LameEncoder;

/**
 * 录音工具类：用麦克风录制PCM，停止后转为MP3文件
 */
public class ToolsAudioMp3 {
	private static final int SAMPLE_RATE = 44100;
	private static final int BIT_RATE = 128;
	private String mp3Path;// MP3文件路径
	private String rawPath;// 录音时的PCM临时文件
	private AudioRecord audioRecord;
	private Thread recordThread;
	private volatile boolean isRecording = false;

	public ToolsAudioMp3(Activity activity, int questionId) {
		mp3Path = Tools.getPath("/xiaomayasi/audio/" + questionId) + ".mp3";
		rawPath = mp3Path + ".raw";
	}

	/** 开始录音 */
	public void startRecording() {
		if (isRecording) {
			return;
		}
		// Creates the audio folder so the output streams can open their files.
		new File(mp3Path).getParentFile().mkdirs();
		// The buffer is at least SAMPLE_RATE / 5 = 8,820 bytes, which at 2 bytes per mono sample
		// is 0.1 s of audio.
		int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		audioRecord.startRecording();
		isRecording = true;
		final byte[] buffer = new byte[bufferSize];
		recordThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try (OutputStream out = new BufferedOutputStream(new FileOutputStream(rawPath))) {
					while (isRecording) {
						int read = audioRecord.read(buffer, 0, buffer.length);
						if (read > 0) {
							out.write(buffer, 0, read);
						}
					}
				} catch (IOException e) {
					Log.e("ToolsAudioMp3", "录音写入失败", e);
				}
			}
		});
		recordThread.start();
	}

	public boolean isRecording() {
		return isRecording;
	}

	/** 停止录音并转为MP3 */
	public void stopRecordingAndConvertFile() {
		if (!isRecording) {
			return;
		}
		isRecording = false;
		try {
			// Waiting for the thread ensures it has left its loop and closed the raw file before
			// the recorder is released and the file is read.
			recordThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		audioRecord.stop();
		audioRecord.release();
		audioRecord = null;
		convertToMp3();
	}

	private void convertToMp3() {
		File raw = new File(rawPath);
		LameEncoder encoder = new LameEncoder(new javax.sound.sampled.AudioFormat(SAMPLE_RATE, 16, 1, true, false),
				BIT_RATE, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
		byte[] pcm = new byte[encoder.getPCMBufferSize()];
		byte[] mp3 = new byte[encoder.getMP3BufferSize()];
		try (InputStream in = new BufferedInputStream(new FileInputStream(raw));
				OutputStream out = new BufferedOutputStream(new FileOutputStream(mp3Path))) {
			int read;
			// readNBytes returns 0 at end of file, which ends the loop; a last partial block is
			// encoded with its real length.
			while ((read = in.readNBytes(pcm, 0, pcm.length)) > 0) {
				out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, read, mp3));
			}
			// Flushes the samples the encoder still holds.
			out.write(mp3, 0, encoder.encodeFinish(mp3));
		} catch (IOException e) {
			Log.e("ToolsAudioMp3", "MP3转换失败", e);
		} finally {
			encoder.close();
			// The raw file is deleted whether or not encoding failed.
			raw.delete();
		}
	}

	/** 录音文件存在时返回MP3路径，否则返回null */
	public String getMp3Path() {
		return new File(mp3Path).exists() ? mp3Path : null;
	}
}
