/*
 * Static helpers that write byte data to files and read or copy Android assets. Every method
 * catches its exceptions, logging or printing them, and still returns: the two save methods and
 * copyAssetFile return the target path whether or not writing worked, and getAssetFileBytes
 * returns whatever bytes it read. saveBytesQueue2File drains a blocking queue until it stays empty
 * for a second, and copyAssetFile places assets under the app's private files directory.
 */
package com.ixnorel.tts.NetUtiles;

import android.content.Context;
import android.os.Environment;

import com.ixnorel.tts.JDLogProxy;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class FileUtils {
    private final static String TAG = "FileUtils";

    public static String saveBytes2File(Context context, byte[] datas, String fileName) {
        String tarDir = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + "TTSDemo";
        File pathDir = new File(tarDir);
        if (!pathDir.exists()) {
            JDLogProxy.i(TAG,"create dir="+tarDir);
            // mkdir creates only this last directory level, so the external storage root must
            // already exist.
            pathDir.mkdir();
        }
        String savePath = tarDir + File.separator + fileName;
        JDLogProxy.i(TAG,"save path="+savePath);
        FileOutputStream outputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            File file = new File(savePath);
            // Opening a FileOutputStream this way truncates any existing file with the same name.
            outputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(outputStream);
            bufferedOutputStream.write(datas);
        } catch (Exception e) {
            JDLogProxy.i(TAG,"save error="+e.toString());
        } finally {
            try {
                if (bufferedOutputStream != null) bufferedOutputStream.close();
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return savePath;
    }
    public static String saveBytesQueue2File(Context context, BlockingQueue<byte[]> datas, String savePath) {
        JDLogProxy.i(TAG,"save path="+savePath);
        FileOutputStream outputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            File file = new File(savePath);
            outputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(outputStream);
            byte []buff = null;
            while (true) {
                // Each poll waits up to 1000 ms; a null result ends the file, so a producer that
                // pauses longer, for example 1.5 s between chunks, gets a file holding only the
                // chunks queued before the pause. An interrupt raises InterruptedException, caught
                // below, which also ends with a partial file.
                buff = datas.poll(1000, TimeUnit.MILLISECONDS);
                if (buff == null)
                    break;
                bufferedOutputStream.write(buff);
            }
        } catch (Exception e) {
            JDLogProxy.i(TAG,"save error="+e.toString());
        } finally {
            try {
                // Closing the buffered stream flushes it and closes the underlying file stream, so
                // the second close finds it already closed and has no effect.
                if (bufferedOutputStream != null) bufferedOutputStream.close();
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return savePath;
    }

    public static byte[] getAssetFileBytes(Context context, String sourceAssetName) {
        File targetFile = new File(sourceAssetName);
        // The size is only an initial capacity; the buffer grows as the asset is read.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(10*1007);
        InputStream is = null;
        try{
            is = context.getAssets().open(sourceAssetName);
            byte[] buffer = new byte[1024];
            int temp,total = 0;
            while((temp=is.read(buffer)) != -1){
                byteArrayOutputStream.write(buffer,0,temp);
                total += temp;
            }
            JDLogProxy.i(TAG,"move ok:total="+total);
        } catch(Exception e) {
            JDLogProxy.i(TAG,"move error");
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray below still
                // returns every byte written.
                byteArrayOutputStream.close();
            } catch(IOException ioe) {
                ioe.printStackTrace();
            }
            // 返回已读到的数据，任何异常都不再抛出
            return byteArrayOutputStream.toByteArray();
        }
    }

    public static String copyAssetFile(Context context, String sourceAssetName, String dirInModelsPath) {
        // dirInModelsPath 可以带路径 ，仅是文件名时，直接放置于应用程序的files同目录，可以直接获取，
        String descFilePath = context.getFilesDir().getAbsolutePath()+"/"+dirInModelsPath;
        // Parent directories in dirInModelsPath are not created here; if they are missing, opening
        // the output stream fails, the error is printed and the path is still returned.
        File targetFile = new File(descFilePath);
        InputStream is = null;
        FileOutputStream os = null;
        try{
            is = context.getAssets().open(sourceAssetName);
            os = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1024];
            int length = is.read(buffer);
            // read returns -1 at end of stream and 0 only for an empty buffer, so with this
            // 1024-byte buffer the loop ends only at end of stream.
            while(length>0){
                os.write(buffer,0,length);
                length = is.read(buffer);
            }
            os.flush();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the input does not skip
            // closing the output.
            if (is != null) {
                try {
                    is.close();
                } catch(IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch(IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            // 无论成功与否都返回目标路径，任何异常都不再抛出
            return descFilePath;
        }
    }

}
