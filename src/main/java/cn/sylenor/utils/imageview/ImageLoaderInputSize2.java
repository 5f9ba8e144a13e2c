/*
 * Loads one remote image through the in-memory map, the cache file and a download thread, and
 * reports results to a Handler supplied by the caller. displayImage shows the image and sends the
 * caller flag with the bitmap. On a cold cache it first sends flag_no with null and starts
 * WorkingThread, whose UPDATE_IMAGEVIEW makes the internal handler rerun displayImage, so the
 * caller gets flag_no and then flag. displayImage2 only makes sure the file is cached, via
 * WorkingThread2 on a miss. It then, through UPDATE_IMAGEVIEW2, records the URL in Contant.URL_AD
 * and in shared preferences. Streams and connections are closed through closeQuietly.
 */
package cn.sylenor.utils.imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import cn.sylenor.base.Contant;
import cn.sylenor.utils.ImageUtil;
import cn.sylenor.utils.SharedPreferencesUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class ImageLoaderInputSize2 {

    private static final String TAG = ImageLoaderInputSize2.class.getSimpleName();

    private static final int UPDATE_IMAGEVIEW = 1; // 更新图片
    
    /**
     * Handled only by the internal handler, after displayImage2 finds the image in memory, decodes
     * it from disk or downloads it.
     */
    private static final int UPDATE_IMAGEVIEW2 = 2; // 保存广告图片地址

    private String urlString = null;

    private ImageView imageView = null;

    private boolean isBg;

    private SDUtil sdUtil;
    
    /**
     * The caller's handler receives flag or flag_no from displayImage and must be non-null
     * whenever displayImage runs.
     */
    private Handler mHandler;
    
    /**
     * what code sent to mHandler with the bitmap each time displayImage shows an image.
     */
    private int flag;
    /**
     * what code sent to mHandler, with a null obj, just before a download starts.
     */
    private int flag_no;

    private Map<String, Bitmap> imageMap = new HashMap<String, Bitmap>();

    private WorkingThread workingThread = null;
    
    private WorkingThread2 workingThread2 = null;
    
    /**
     * Used only to save the URL through SharedPreferencesUtil.
     */
    private Context context;

    /**
     * Per-instance minimum side length for decodeFile; the constructor always replaces the default
     * 70.
     */
    private int REQUIRED_SIZE = 70;
    
    public ImageLoaderInputSize2(String url, ImageView imageView, boolean isBg,int REQUIRED_SIZE,Handler mHandler,int flag,int flag_no,Context context) {
        urlString = url;
        this.imageView = imageView;
        this.isBg = isBg;
        this.REQUIRED_SIZE=REQUIRED_SIZE;
        this.mHandler = mHandler;
        this.flag = flag;
        this.flag_no = flag_no;
        this.context = context;
        sdUtil = new SDUtil();
        FileUtil fileUtil = new FileUtil();
        fileUtil.CreateSecondPath(); // 创建文件夹
    }
    
    /**
     * Bound to the Looper of the thread that constructs the loader, so both cases run there even
     * when a worker thread posts the message.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case UPDATE_IMAGEVIEW:
                    displayImage();
                    break;
                case UPDATE_IMAGEVIEW2:
                	// Only the URL is recorded; the bitmap stays in imageMap and no view is
                	// touched.
                	Contant.URL_AD = urlString;
                	SharedPreferencesUtil.saveAdURL(context, urlString);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

    };
    
    public static String getCacheFileName(String url) {
        URL urlname;
        try {
            urlname = new URL(url);
            String relativeFilename = urlname.getFile();
            String[] splitString = relativeFilename.split(File.separator);
            if (splitString.length > 0) {
                return Configuration.CACHE_PATH
                        + splitString[splitString.length - 1];
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("NewApi")
    public void displayImage() {
        if (!sdUtil.ExistSDCard()) {
            Log.e(TAG, "SD卡不存在");
            return;
        }

        String cacheFileName = getCacheFileName(urlString);
        // A malformed URL stops here with a log entry, so no File is built from null and nothing
        // is sent to mHandler.
        if (cacheFileName == null) {
            Log.e(TAG, "Invalid image url: " + urlString);
            return;
        }
        File cacheFile = new File(cacheFileName);
        
        // On a memory hit the caller still gets flag with the same bitmap.
        Bitmap bitmap = imageMap.get(urlString);
        if (null != bitmap) { // 先从Map找,如果存在就直接显示
            if (isBg) {
                imageView.setBackgroundDrawable(ImageUtil
                        .bitmap2Drawable(bitmap));
            } else {
                imageView.setImageBitmap(bitmap);
            }
            sendMessage(flag,bitmap);
            return;
        }
        if (cacheFile.exists()) { // SD卡缓存中有，但是还没加载到内存中来
            Bitmap bm = decodeFile(cacheFile);
            // A null decode result is stored and also sent with flag; a null entry is not a hit,
            // so the next call decodes from disk again.
            imageMap.put(urlString, bm);
            if (isBg) {
                imageView.setBackgroundDrawable(ImageUtil.bitmap2Drawable(bm));
            } else {
                imageView.setImageBitmap(bm);
            }
            sendMessage(flag,bm);
        } else { // SD卡上没有才去服务器取
        	// flag_no goes out before the thread starts, so the caller hears about the miss before
        	// any later flag from the rerun.
        	sendMessage(flag_no,null);
        	downloadPicture();
        }
    }
    
    @SuppressLint("NewApi")
    public void displayImage2() {
        if (!sdUtil.ExistSDCard()) {
            Log.e(TAG, "SD卡不存在");
            return;
        }

        String cacheFileName = getCacheFileName(urlString);
        File cacheFile = new File(cacheFileName);
        
        // A memory hit only posts UPDATE_IMAGEVIEW2; this method never sets the view or messages
        // mHandler.
        if (null != imageMap.get(urlString)) { // 先从Map找,如果存在就直接通知
        	sendMessageUpdate(UPDATE_IMAGEVIEW2);
            return;
        }
        if (cacheFile.exists()) { // SD卡缓存中有，但是还没加载到内存中来
            Bitmap bm = decodeFile(cacheFile);
            imageMap.put(urlString, bm);
            sendMessageUpdate(UPDATE_IMAGEVIEW2);
        } else { // SD卡上没有才去服务器取
        	// Downloads without touching the view; WorkingThread2 posts UPDATE_IMAGEVIEW2 when the
        	// file is in place.
        	downloadPicture2();
        }
    }

    /**
     * 工作线程，用于下载图片
     * 
     * 
     */
    class WorkingThread extends Thread {

        private static final int BUF_SIZE = 4096;

        private static final String SUFFIX = ".tmp";

        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            OutputStream os = null;
            try {
                URL url = new URL(urlString);
                conn = (HttpURLConnection) url.openConnection();
                // Both timeouts are 30 seconds; on an IOException nothing is posted, so the caller
                // has only the earlier flag_no.
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setInstanceFollowRedirects(true);
                is = conn.getInputStream();
                String cacheFileName = getCacheFileName(urlString);
                String tmpFileName = cacheFileName + SUFFIX;
                os = new FileOutputStream(tmpFileName);
                byte[] buffer = new byte[BUF_SIZE];
                int size = 0;
                // read returns -1 at end of stream; each write copies only the size bytes actually
                // read.
                while ((size = is.read(buffer)) > 0) {
                    os.write(buffer, 0, size);
                }
                os.close();
                // 先下载到临时目录，下载成功之后重命名该文件
                File tmpFile = new File(tmpFileName);
                // The rename happens only after the full copy, so exists() in displayImage never
                // sees a partial download.
                if(!tmpFile.renameTo(new File(cacheFileName))) {
                    Log.e("ImageLoader", "Failed to rename tmpFile.");
                }
                // Makes the internal handler rerun displayImage, which now finds the file and
                // sends flag with the bitmap.
                Message msg = handler.obtainMessage(UPDATE_IMAGEVIEW);
                handler.sendMessage(msg);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, so the stream, file and connection are released even after
                // an IOException. Closing os a second time after the explicit close has no effect
                // on a FileOutputStream.
                closeQuietly(os);
                closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }
            super.run();
        }
    }
    
    class WorkingThread2 extends Thread {

        private static final int BUF_SIZE = 4096;

        private static final String SUFFIX = ".tmp";

        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            OutputStream os = null;
            try {
                URL url = new URL(urlString);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setInstanceFollowRedirects(true);
                is = conn.getInputStream();
                String cacheFileName = getCacheFileName(urlString);
                String tmpFileName = cacheFileName + SUFFIX;
                os = new FileOutputStream(tmpFileName);
                byte[] buffer = new byte[BUF_SIZE];
                int size = 0;
                while ((size = is.read(buffer)) > 0) {
                    os.write(buffer, 0, size);
                }
                os.close();
                // 先下载到临时目录，下载成功之后重命名该文件
                File tmpFile = new File(tmpFileName);
                if(!tmpFile.renameTo(new File(cacheFileName))) {
                    Log.e("ImageLoader", "Failed to rename tmpFile.");
                }
                // Goes to the internal handler, not mHandler, so the caller gets no message from
                // this path.
                sendMessageUpdate(UPDATE_IMAGEVIEW2);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(os);
                closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }
            super.run();
        }
    }

    private void downloadPicture() {
        workingThread = new WorkingThread();
        workingThread.start();
    }
    
    private void downloadPicture2() {
    	workingThread2 = new WorkingThread2();
        workingThread2.start();
    }
    
    // 解析图片的代码
    private Bitmap decodeFile(File f) {
        // Only FileNotFoundException needs a catch here because closeQuietly swallows close
        // failures; a missing file returns null.
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            closeQuietly(fis);
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            // With REQUIRED_SIZE 100, an 800x600 image halves to 400x300 and then 200x150 with
            // scale 4. Next, 75 is below 100, so the loop stops and the decode gives about
            // 200x150.
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE
                        || height_tmp / 2 < REQUIRED_SIZE)
                    break;
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(f);
            bitmap = BitmapFactory.decodeStream(fis, null,
                    o2);
            closeQuietly(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    /**
     * Skips null and only prints a failed close, so callers in finally blocks never throw from
     * here.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Message.obtain takes a pooled Message; obj is the shown bitmap, or null for flag_no.
     */
    private void sendMessage(int flag,Bitmap bitmap){
    	Message msg = Message.obtain();
    	msg.what = flag;
        msg.obj = bitmap;
        mHandler.sendMessage(msg);
    }
    
    /**
     * Can be called from WorkingThread2 because sendMessage only queues the message; it is handled
     * on the internal handler's Looper thread.
     */
    private void sendMessageUpdate(int flag){
    	Message msg = Message.obtain();
    	msg.what = flag;
        handler.sendMessage(msg);
    }
}
