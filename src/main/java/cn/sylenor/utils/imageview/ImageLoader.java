/*
 * Shows one remote image in one ImageView by looking in the instance's in-memory map, then a file
 * in the cache directory, then downloading it over HTTP. displayImage is the entry point. When
 * both caches miss, it starts a WorkingThread that streams the response to a temporary file,
 * renames that file to the cache name and posts UPDATE_IMAGEVIEW to the handler. The handler then
 * calls displayImage again, which decodes and shows the now-cached file. The URL, view and isBg
 * choice are fixed per instance. The static getCacheFileName, decodeFile and saveFile work on
 * files without an instance.
 */
package cn.sylenor.utils.imageview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import cn.sylenor.utils.ImageUtil;
import cn.sylenor.utils.StringUtil;

import java.io.BufferedOutputStream;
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
public class ImageLoader {

    private static final String TAG = ImageLoader.class.getSimpleName();

    private static final int UPDATE_IMAGEVIEW = 1; // 更新图片

    private String urlString = null;

    private ImageView imageView = null;

    /**
     * True sets the bitmap as the view's background drawable; false sets it as the view's image.
     */
    private boolean isBg;

    private SDUtil sdUtil;

    /**
     * Keyed by the full URL string and owned by this instance, so it only speeds up repeated
     * displayImage calls on the same loader.
     */
    private Map<String, Bitmap> imageMap = new HashMap<String, Bitmap>();

    private WorkingThread workingThread = null;

    public ImageLoader(String url, ImageView imageView, boolean isBg) {
        urlString = url;
        this.imageView = imageView;
        this.isBg = isBg;
        sdUtil = new SDUtil();
        FileUtil fileUtil = new FileUtil();
        fileUtil.CreateSecondPath(); // 创建文件夹
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the loader, so
     * construction needs a Looper thread, and displayImage reruns there after each download.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case UPDATE_IMAGEVIEW:
                    displayImage();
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
        // This check comes first, so without external storage nothing is shown, not even a bitmap
        // already in the map.
        if (!sdUtil.ExistSDCard()) {
            Log.e(TAG, "SD卡不存在");
            return;
        }

        String cacheFileName = getCacheFileName(urlString);
        if (StringUtil.isEmpty(cacheFileName)) {
            return;
        }
        File cacheFile = new File(cacheFileName);
        if (null != imageMap.get(urlString)) { // 先从Map找,如果存在就直接显示
            if (isBg) {
                imageView.setBackgroundDrawable(ImageUtil
                        .bitmap2Drawable(imageMap.get(urlString)));
            } else {
                imageView.setImageBitmap(imageMap.get(urlString));
            }
            
            return;
        }
        // A null result from decodeFile is stored too, but a null entry fails the map check above,
        // so the next call decodes from disk again.
        if (cacheFile.exists()) { // SD卡缓存中有，但是还没加载到内存中来
            Bitmap bm = decodeFile(cacheFile);
            imageMap.put(urlString, bm);
            if (isBg) {
                imageView.setBackgroundDrawable(ImageUtil.bitmap2Drawable(bm));
            } else {
            imageView.setImageBitmap(bm);
            }
        } else { // SD卡上没有才去服务器取
            // Returns at once; the view changes only when the worker's message reaches the
            // handler.
            downloadPicture();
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
                // Connect and read each time out after 30 seconds; an IOException ends the thread
                // without a message, leaving the view as it was.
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
                // Copying to the .tmp name and renaming only after the full copy keeps a partial
                // file from ever appearing under the name that displayImage checks with exists().
                if(!tmpFile.renameTo(new File(cacheFileName))) {
                    Log.e("ImageLoader", "Failed to rename tmpFile.");
                }
                // Hands control back to the handler's thread, where displayImage touches the
                // ImageView.
                Message msg = handler.obtainMessage(UPDATE_IMAGEVIEW);
                handler.sendMessage(msg);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            super.run();
        }
    }

    private void downloadPicture() {
        workingThread = new WorkingThread();
        workingThread.start();
    }

    // 解析图片的代码
    public static Bitmap decodeFile(File f) {
        // Decodes twice: a bounds-only pass reads the size, then a real pass subsamples by a power
        // of two.
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(f);
            try {
                BitmapFactory.decodeStream(boundsStream, null, o);
            } finally {
                boundsStream.close();
            }
            final int REQUIRED_SIZE = 70;
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            // Doubles scale while both halved sides stay at least 70. For 1000x800 the sides go
            // 500x400, 250x200, 125x100 with scale 8, then 62 is below 70, so the decode gives
            // about 125x100. An unreadable image leaves outWidth at -1 and scale at 1.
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
            FileInputStream bitmapStream = new FileInputStream(f);
            try {
                bitmap = BitmapFactory.decodeStream(bitmapStream, null,
                        o2);
            } finally {
                bitmapStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when the file is missing, cannot be read or is not a decodable image.
        return bitmap;
    }

    /**
     * 保存Bitmap到文件
     * 
     * @param bm
     * @param path
     * @param fileName
     * @throws IOException
     */
    public static void saveFile(Bitmap bm, String path, String fileName) throws IOException {
        // path and fileName are joined by plain concatenation, so path must end with a separator.
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File myCaptureFile = new File(path + fileName);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            // JPEG at quality 80. Exceptions from opening or compressing are only printed, but an
            // IOException from flush or close reaches the caller.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                bos.flush();
                bos.close();
            }
        }
    }

}
