/*
 * Records microphone audio as raw PCM through an AudioRecord and passes each chunk it reads to the
 * registered IRecorderListener. The constructor sizes the recorder's internal buffer and a
 * one-interval read buffer from the chosen format. startRecording launches a background
 * DaemonThread that keeps calling readRecordData. stopRecording clears the thread's flag and waits
 * on mSemaphore, which the thread releases when its loop ends, before stopping the recorder. The
 * expected order is construct, setRecordListener, startRecording, then stopRecording or release.
 */
package com.iflytek.elpmobile.utils.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.util.concurrent.Semaphore;

public class PcmRecorder {
	
	/**
	 * 录音对象
	 */
	private AudioRecord _mRecorder = null;
	/**
	 * 录音通知
	 */
	private AudioRecord.OnRecordPositionUpdateListener _mRecordListener = new AudioRecord.OnRecordPositionUpdateListener() {

		@Override
		public void onMarkerReached(AudioRecord recorder) {
			
		}

		@Override
		public void onPeriodicNotification(AudioRecord recorder) {
			readRecordData();
		}
		
	};
	private byte[] _dataBuffer = null;// 文件缓冲区变量
	
	private IRecorderListener _recordListener = null;
	
	/**
	 * pcm信息
	 */
	private short _channels = 0;// 通道数
	private short _bitSamples = 0;// 采样位数
	private int _sampleRate = 0;// 采样率
	private Semaphore mSemaphore = new Semaphore(0);//读取录音线程是否结束
	private DaemonThread mDaemonThread = null;//读取录音线程
	
	public PcmRecorder() throws Exception{
		// Default format is mono, 16-bit, 16 kHz, with a 20 ms read interval.
		this((short)1, (short)16, 16000, 20);//私有定义默认录音格式
		mSemaphore = new Semaphore(0);
	}
	
	public PcmRecorder(short channels, short bitSamples, int sampleRate, int timerInterval) throws Exception{
		
		_channels = channels;
		_bitSamples = bitSamples;
		_sampleRate = sampleRate;
		
		// With the defaults this is 16000 * 20 / 1000 = 320 samples.
		int samplesPerInterval = (_sampleRate * timerInterval / 1000);// 每个定时间隔的采样数
		// Asks for ten intervals of audio: 320 * 10 * 16 * 1 / 8 = 6400 bytes with the defaults.
		int numberOfBytesRequired = samplesPerInterval * 10 * _bitSamples * _channels / 8;
		
		// Any channel count other than 1 selects stereo, and any sample width other than 16
		// selects 8-bit.
		int channelConfig = (_channels == 1) ? AudioFormat.CHANNEL_CONFIGURATION_MONO : AudioFormat.CHANNEL_CONFIGURATION_STEREO;
		int audioFormat = (_bitSamples == 16) ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
		int minSupport = AudioRecord.getMinBufferSize(_sampleRate, channelConfig, audioFormat);
		// The larger of the computed size and the platform minimum becomes the recorder buffer
		// size.
		if(AudioRecord.ERROR_BAD_VALUE != minSupport){
			if (numberOfBytesRequired < minSupport){
				// 所需缓冲区小于最小值时使用最小值并给出警告
				Log.w("PCM recorder","Increasing buffer size to " + Integer.toString(minSupport));
			}else{
				minSupport = numberOfBytesRequired;
			}
			_mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, _sampleRate, channelConfig, audioFormat, minSupport);
			if (_mRecorder.getState() != AudioRecord.STATE_INITIALIZED){
				Log.e("PCM recorder","create AudioRecord error");
				throw new Exception("create AudioRecord error");
			}
			// The read buffer holds a single interval: 1 * 320 * 16 / 8 = 640 bytes with the
			// defaults.
			_dataBuffer = new byte[(_channels * samplesPerInterval * _bitSamples / 8)];
		}else{
			// _mRecorder stays null here, so every public method's null check turns it into a
			// no-op.
			Log.e("PCM recorder","create getMinBufferSize error");
		}
	}
	
	private class DaemonThread implements Runnable{

		private volatile boolean mDaemonThreadIsRunning = false;
		private Thread mThread = null;
		@Override
		public void run(){
			// The flag is volatile, so the loop sees stop() at its next pass; stopRecording blocks
			// until then.
			while(mDaemonThreadIsRunning){
				readRecordData();
				// Sleeps 1 ms between reads.
				try{Thread.sleep(1);} catch (InterruptedException e){e.printStackTrace();}//暂停当前线程
			}
			// Gives stopRecording its single permit, so its acquire returns only once the loop has
			// ended.
			mSemaphore.release();
		}
		
		public DaemonThread(){
			
		}
				
		public void start(){
			mDaemonThreadIsRunning = true;
			mThread = new Thread(this);
			mThread.start();
		}
		
		public void stop(){
			mDaemonThreadIsRunning = false;
		}
		
		public boolean isRunning(){
			return mDaemonThreadIsRunning;
		}
	}
	
	/**
	 * 开始录音
	 */
	public void startRecording(){
		if(_mRecorder != null){
			// A thread left running after pauseRecording is reused, so only one reader thread
			// exists at a time.
			if(mDaemonThread == null){
				mDaemonThread = new DaemonThread();
				mDaemonThread.start();
			}
			_mRecorder.startRecording();
			// Reads once straight away on the caller's thread rather than waiting for the reader's
			// next pass.
			readRecordData();
			Log.i("PCM info", "startRecording");
		}
	}
	
	/**
	 * 暂停录制语音
	 */
	public void pauseRecording(){
		if(_mRecorder != null){
			try{
				_mRecorder.stop();
				Log.i("PCM info", "pauseRecording");
			}catch(IllegalStateException e){
				Log.e("PCM stopRecording", e.toString());
			}
		}
	}
	
	/**
	 * 停止录音
	 */
	public void stopRecording(){
		// Does nothing if startRecording was never called or the recording is already stopped,
		// since mDaemonThread is then null.
		if(_mRecorder != null && mDaemonThread != null){
			mDaemonThread.stop();
			try {
				// Blocks until run has left its loop, so no read can overlap the stop below.
				mSemaphore.acquire();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			try{
				_mRecorder.stop();
				Log.i("PCM info", "stopRecording");
			}catch(IllegalStateException e){
				Log.e("PCM stopRecording", e.toString());
			}
			// Clearing the field lets a later startRecording start a fresh thread.
			mDaemonThread = null;
		}
	}
	
	public void release(){
		// Stops the reader thread first, so it cannot read from a recorder that has been released.
		stopRecording();
		if(_mRecorder != null){
			_mRecorder.release();
			_mRecorder = null;
		}
	}
	
	/**
	 * 监听数据
	 * Synchronized because startRecording's caller and the reader thread both read into the one
	 * buffer handed to the listener.
	 */
	public synchronized void readRecordData(){
		if(_mRecorder != null){
			// readOut can be smaller than the buffer. Zero or negative results, which include
			// error codes, are dropped below.
			int readOut = _mRecorder.read(_dataBuffer, 0, _dataBuffer.length);// 读取录音数据
			if(readOut > 0){
				if (_recordListener != null) {
					// The listener receives the shared buffer, which the next read overwrites, so
					// it must use or copy the data before returning.
					_recordListener.hasRecordData(_dataBuffer, readOut);
				}
			}
		}
	}
	
	public int getRecordingState(){
		if(_mRecorder != null){
			return _mRecorder.getRecordingState();
		}else{
			// With no recorder, the state is reported as stopped.
			return AudioRecord.RECORDSTATE_STOPPED;
		}
	}
	
	public void setRecordListener(IRecorderListener recordListener){
		_recordListener = recordListener;
	}
	
}
