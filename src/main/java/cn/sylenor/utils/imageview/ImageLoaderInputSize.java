/*
 * Loads one remote image into one ImageView from the in-memory map, the cache file, or a download
 * thread that posts back to a handler, which reruns displayImage. The minimum decoded side length
 * is chosen by the caller. REQUIRED_SIZE and sdUtil are static, so each constructor call
 * overwrites them for all instances and for the static helpers, and the last size written governs
 * every later decode. getCacheImage and getCacheImagePath read the disk cache without a view; they
 * fall back to a bundled drawable or an empty path. Both use sdUtil, which only the constructor
 * assigns, so a loader must have been constructed first.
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

import cn.sylenor.R;
import cn.sylenor.utils.HLog;
import cn.sylenor.utils.ImageUtil;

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
public class ImageLoaderInputSize {

    private static final String TAG = ImageLoaderInputSize.class.getSimpleName();

    private static final int UPDATE_IMAGEVIEW = 1; // 更新图片

    private String urlString = null;

    private ImageView imageView = null;

    private boolean isBg;

    private static SDUtil sdUtil;
    /**
     * Shared minimum side for decodeFile; the constructor, getCacheImage and getCacheImagePath all
     * overwrite it.
     */
    private static int REQUIRED_SIZE=30; 
    private Map<String, Bitmap> imageMap = new HashMap<String, Bitmap>();

    private WorkingThread workingThread = null;

    /**
     * Writing the static REQUIRED_SIZE changes the decode size for every other instance and for
     * the static helpers as well.
     */
    public ImageLoaderInputSize(String url, ImageView imageView, boolean isBg,int REQUIRED_SIZE) {
        urlString = url;
        this.imageView = imageView;
        this.isBg = isBg;
        ImageLoaderInputSize.REQUIRED_SIZE=REQUIRED_SIZE;
        sdUtil = new SDUtil();
        FileUtil fileUtil = new FileUtil();
        fileUtil.CreateSecondPath(); // 创建文件夹
    }

    /**
     * Bound to the constructing thread's Looper; after a download it reruns displayImage on that
     * thread.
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
        // Any exception in the lookup, including from new File when no cache name could be built,
        // is caught here and only printed.
        try {
            if (!sdUtil.ExistSDCard()) {
                Log.e(TAG, "SD卡不存在");
                return;
            }

            String cacheFileName = getCacheFileName(urlString);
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
            // A null decode result is stored as well, but it never counts as a hit above, so the
            // file is decoded again on the next call.
            if (cacheFile.exists()) { // SD卡缓存中有，但是还没加载到内存中来
                Bitmap bm = decodeFile(cacheFile);
                imageMap.put(urlString, bm);
                if (isBg) {
                    imageView.setBackgroundDrawable(ImageUtil.bitmap2Drawable(bm));
                } else {
                    imageView.setImageBitmap(bm);
                }
            } else { // SD卡上没有才去服务器取
                // Asynchronous; the view is filled later from the handler.
                downloadPicture();
            }
        } catch (Exception e) { 
            e.printStackTrace();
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
                // Both timeouts are 30 seconds; an IOException ends the thread without posting, so
                // the view keeps its current content.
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
                // The rename happens only after the full copy, so the cache name never points at a
                // partial download.
                if(!tmpFile.renameTo(new File(cacheFileName))) {
                    Log.e("ImageLoader", "Failed to rename tmpFile.");
                }
                // Returns control to the handler's thread, which calls displayImage to show the
                // now-cached file.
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
    private static Bitmap decodeFile(File f) {
        // First pass reads only the dimensions; the second decodes with the power-of-two
        // inSampleSize found between them.
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream boundsIn = new FileInputStream(f);
            try {
                BitmapFactory.decodeStream(boundsIn, null, o);
            } finally {
                boundsIn.close();
            }
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
           // With REQUIRED_SIZE 30, a 400x300 image halves to 200x150, 100x75 and 50x37 with scale
           // 8, then 25 is below 30 and the loop stops. If the bounds could not be read, outWidth
           // is -1 and scale stays 1.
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
            FileInputStream decodeIn = new FileInputStream(f);
            try {
                bitmap = BitmapFactory.decodeStream(decodeIn, null,
                        o2);
            } finally {
                decodeIn.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    /**
     * Returns the cached image decoded at imgSize, or the bundled icon_share_default image when
     * there is no cache file or it fails to decode. With no external storage it returns null.
     * After a caught exception it returns whatever bm held at that point.
     */
    public static Bitmap getCacheImage(Context context,String url,int imgSize){
        Bitmap bm = null;
        try {
			// Overwrites the shared size, which also changes later decodes by every instance.
			REQUIRED_SIZE = imgSize;
			bm = null;
			if (!sdUtil.ExistSDCard()) {
				HLog.e(TAG, "SD卡不存在");
				bm = null;
			} else {
				String cacheFileName = getCacheFileName(url);
				File cacheFile = new File(cacheFileName);

				if (cacheFile.exists()) { // SD卡缓存中有，但是还没加载到内存中来
					bm = decodeFile(cacheFile);
				}

				// 缓存中不存在
				if (null == bm) {
					// The resource stream is decoded at full size, without the subsampling used
					// for cache files.
					InputStream is = context.getResources().openRawResource(R.drawable.icon_share_default); 
					bm = BitmapFactory.decodeStream(is);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bm;
    }
    /**
     * Returns the cache file path only when the file exists, otherwise an empty string. imgSize is
     * not used for the lookup, but it still overwrites the shared REQUIRED_SIZE.
     */
    public static String getCacheImagePath(Context context,String url,int imgSize){
    	REQUIRED_SIZE=imgSize;
    	String path = "";
        // Unlike getCacheImage, nothing here catches exceptions, so they propagate to the caller.
        if (!sdUtil.ExistSDCard()) {
            HLog.e(TAG, "SD卡不存在");
        }else{
        	String cacheFileName = getCacheFileName(url);
            File cacheFile = new File(cacheFileName);
            if (cacheFile.exists()) { // SD卡缓存中有
            	path = cacheFileName;
            }
        }
    	return path;
    }
}
