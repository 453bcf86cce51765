/*
 * Writes PCM data to the path plus ".tmp" as a WAV file. After every write it rewrites the 44-byte
 * header, so the file always describes its current length. mCurrentPosition marks the end of the
 * data and is the next write offset. openPcmFile either starts a fresh header or resumes from the
 * size stored in an existing header. The header always declares mono, 16-bit, 16 kHz audio.
 */
package com.iflytek.elpmobile.utils.audio;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.io.FileUtils;

import java.io.IOException;
import java.io.RandomAccessFile;

public class WavFile {

	public static final int WAVE_FORMAT_SIZE = 44;

	private String mPath = "";
	private RandomAccessFile mStreamFile = null;
	private long mCurrentPosition = 0;
	
	public void setPcmPath(String path){
		mPath = path;
	}
	
	public String getPcmPath(){
		return mPath;
	}
	
	public String getPcmTmpFile(){
		return mPath + ".tmp";
	}
	
	public long getCurrentPosition(){
		return mCurrentPosition;
	}
	
	/**
	 * 获取录音存储对象
	 */
	public void openPcmFile() {
		// Closes any earlier stream, so reopening does not leave one open.
		closePcmFile();
		// With an empty path nothing is opened, and later writes are ignored.
		if(!StringUtils.isEmpty(mPath)){
			try {
				mStreamFile = new RandomAccessFile(getPcmTmpFile(),"rw");
				// A file of 44 bytes or fewer is treated as new and given an empty-data header.
				if(mStreamFile.length() <= WavFile.WAVE_FORMAT_SIZE){
					mCurrentPosition = WavFile.WAVE_FORMAT_SIZE;
					writeWaveFormat();
				}else{
					readWaveFormat();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void resizePcmSize(long position){
		closePcmFile();
		openPcmFile();
		// Only shrinks the recording: for example, with end 64044 and position 32044, the header
		// then declares 32000 data bytes. The bytes past the new end stay in the file until they
		// are overwritten.
		if(position > WavFile.WAVE_FORMAT_SIZE && position < mCurrentPosition){
			mCurrentPosition = position;
			writeWaveFormat();
		}
		closePcmFile();
	}

	/**
	 * 关闭文件流对象
	 */
	public void closePcmFile() {
		if (mStreamFile != null) {
			RandomAccessFile tmpStreamFile = mStreamFile;
			// The field is cleared before closing, so writePcmFile does nothing from then on.
			mStreamFile = null;
			FileUtils.closeCloseable(tmpStreamFile);
		}
	}

	/**
	 * 写文件
	 * 
	 * @param buffer
	 * @param size
	 */
	public void writePcmFile(byte[] buffer, int size) {
		try {
			if(mStreamFile != null){
				mStreamFile.write(buffer, 0, size);
				// The file pointer after the write is the new end of the data.
				mCurrentPosition = mStreamFile.getFilePointer();
				writeWaveFormat();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void readWaveFormat(){
		try {
			mStreamFile.seek(4);
			// The RIFF size field is the total length minus 8, so adding 8 gives the end of the
			// data.
			mCurrentPosition = readInt(mStreamFile) + 8;
			// An out-of-range size resets to an empty recording.
			if(mCurrentPosition < WavFile.WAVE_FORMAT_SIZE || mCurrentPosition > mStreamFile.length()){
				mCurrentPosition = WavFile.WAVE_FORMAT_SIZE;
				writeWaveFormat();
			}else{
				// Positions at the end of the data so new writes append.
				mStreamFile.seek(mCurrentPosition);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void writeWaveFormat(){
		try {
			mStreamFile.seek(0);
			mStreamFile.writeBytes("RIFF"); 
			// For 640 data bytes the end is 684, so this stores 676 and the data field below
			// stores 640.
			writeInt(mStreamFile, (int)(mCurrentPosition - 8)); 
			mStreamFile.writeBytes("WAVEfmt "); 
			writeInt(mStreamFile, 16); 
			// Format 1 is PCM. It is followed by channels 1, rate 16000, byte rate 32000, block
			// align 2 and 16 bits.
			writeShort(mStreamFile, 1); 
			writeShort(mStreamFile, 1); 
			writeInt(mStreamFile, 16000); 
			writeInt(mStreamFile, 16000 * 2); 
			writeShort(mStreamFile, 2);
			writeShort(mStreamFile, 16);
			mStreamFile.writeBytes("data"); 
			writeInt(mStreamFile, (int)(mCurrentPosition - WavFile.WAVE_FORMAT_SIZE)); 
			// Returns to the end of the data so the next write appends.
			mStreamFile.seek(mCurrentPosition);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes little-endian, as WAV requires.
	 */
	private final void writeInt(RandomAccessFile randomAccessFile, int value) throws IOException { 
		byte[] tmpBuf = new byte[4]; 
		tmpBuf[3] = (byte)(value >> 24);
		tmpBuf[2] = (byte)(value >> 16);
		tmpBuf[1] = (byte)(value >> 8);
		tmpBuf[0] = (byte)value;
		randomAccessFile.write(tmpBuf, 0, tmpBuf.length); 
	}
	
	private final int readInt(RandomAccessFile randomAccessFile) throws IOException { 
		byte[] tmpBuf = new byte[4]; 
		randomAccessFile.read(tmpBuf, 0, tmpBuf.length);
		// The & 0xFF masks stop sign extension when the little-endian bytes are combined.
		int value = (tmpBuf[3] & 0xFF) << 24;
		value += (tmpBuf[2] & 0xFF) << 16;
		value += (tmpBuf[1] & 0xFF) << 8;
		value += (tmpBuf[0] & 0xFF);
		return value;
	}
	
	/**
	 * Writes the low 16 bits, little-endian.
	 */
	private final void writeShort(RandomAccessFile randomAccessFile, int value) throws IOException { 
		byte[] tmpBuf = new byte[2]; 
		tmpBuf[1] = (byte)(value >> 8);
		tmpBuf[0] = (byte)value;
		randomAccessFile.write(tmpBuf, 0, tmpBuf.length); 
	}
}
