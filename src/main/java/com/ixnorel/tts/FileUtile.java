/*
 * Writes byte arrays into a TTSAudio folder under external storage and reads whole files back into
 * memory. Both save methods build the path from the given file name and create the folder if it is
 * absent. They return that path even when writing failed, since save errors are only logged. The
 * read method throws on a missing file or a read error.
 */
package com.ixnorel.tts;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtile {
	private static final String TAG = "FileUtile";

	public static String saveBytes2File(Context ctx, byte[] data, String filename) {
		String dir = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "TTSAudio";
		File dirFile = new File(dir);
		if (!dirFile.exists()) {
			JDLogProxy.i(TAG, "create dir=" + dir);
			dirFile.mkdir();
		}
		String savePath = dir + File.separator + filename;
		JDLogProxy.i(TAG, "save path=" + savePath);

		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		try {

			File file = new File(savePath);
			// Opens in append mode, so saving the same name twice joins the data rather than
			// replacing it.
			fos = new FileOutputStream(file, true);
			bos = new BufferedOutputStream(fos);
			bos.write(data);
			bos.flush();
		} catch (Exception ex) {
			JDLogProxy.i(TAG, "save error=" + ex.toString());
		} finally {
			try {

				if (bos != null) {
					bos.close();
				}

				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return savePath;
	}
	
	public static String saveBytes2File(Context ctx, byte[] data, String filename, boolean overwrite) {
		String dir = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "TTSAudio";
		File dirFile = new File(dir);
		if (!dirFile.exists()) {
			JDLogProxy.i(TAG, "create dir=" + dir);
			dirFile.mkdir();
		}
		String savePath = dir + File.separator + filename;
		JDLogProxy.i(TAG, "save path=" + savePath);

		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		try {

			File file = new File(savePath);
			// True truncates any existing file; false appends, like the three-argument version.
			if(overwrite){
				fos = new FileOutputStream(file);
			}else{
				fos = new FileOutputStream(file, true);
			}

			bos = new BufferedOutputStream(fos);
			bos.write(data);
			bos.flush();
		} catch (Exception ex) {
			JDLogProxy.i(TAG, "save error=" + ex.toString());
		} finally {
			try {

				if (bos != null) {
					bos.close();
				}

				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return savePath;
	}

	public static byte[] toByteArray(final String filename) throws IOException {

		File f = new File(filename);
		if (!f.exists()) {
			throw new FileNotFoundException(filename);
		}

		// Presizes the in-memory buffer to the file's length so the copy rarely needs to grow.
		ByteArrayOutputStream bos = new ByteArrayOutputStream((int) f.length());
		BufferedInputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(f));
			int buf_size = 1024;
			byte[] buffer = new byte[buf_size];
			int len = 0;
			// Copies up to 1024 bytes per read until read returns -1 at end of file; a 2500-byte
			// file takes reads of 1024, 1024 and 452.
			while (-1 != (len = in.read(buffer, 0, buf_size))) {
				bos.write(buffer, 0, len);
			}
			return bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			// Rethrown after printing, so callers still see the failure; the finally block closes
			// both streams either way.
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			bos.close();
		}
	}
}
