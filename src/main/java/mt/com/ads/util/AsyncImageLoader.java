/*
 * Loads images by URL through three tiers: an in-memory map of soft references, a file cache on
 * external storage, then the network. loadDrawable returns a Drawable at once when either cache
 * has it. Otherwise it returns null and fetches the image on a background thread. That thread
 * stores the result in the map, passes it to the ImageCallback on the thread that created the
 * Handler, and writes a PNG copy through saveBitmap2SD. Both cache paths use the URL's hashCode as
 * the file name, so loadDrawable and saveBitmap2SD must build the same path.
 */
package mt.com.ads.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

public class AsyncImageLoader {

	private static final String TAG = "AsyncImageLoader";
	/**
	 * 使用ConcurrentHashMap存储加载过的图片，这个使用软引用，系统会存在与需要时清理掉
	 */
	private ConcurrentHashMap<String, SoftReference<Drawable>> imageCache = new ConcurrentHashMap<String, SoftReference<Drawable>>();
	/**
	 * SD卡上的缓存目录
	 */
	private static final String CACHE_DIR = ".androidCache";

	/**
	 * 从网络上取图片
	 */
	public static Drawable loadImageFromUrl(String url) {
		InputStream in;
		// For image responses, getContent returns the response stream. A malformed URL or an I/O
		// failure makes this method return null instead of throwing.
		try {
			in = (InputStream) new URL(url).getContent();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// The stream is closed only after it has been decoded. A failure to close is logged and
		// the decoded drawable is still returned.
		Drawable drawable = Drawable.createFromStream(in, "background");
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return drawable;
	}

	/**
	 * Returns the external storage root only while storage is mounted, otherwise null.
	 */
	public String getSDpath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	public Drawable loadDrawable(final String imageUrl,
			final ImageCallback imageCallback) {
		// A key can stay in the map after the collector has cleared its soft reference, so a null
		// from get falls through to the file cache.
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			Drawable cached = softReference.get();
			if (cached != null) {
				return cached;
			}
		}

		String sd = getSDpath();

		// This file name must match the one saveBitmap2SD writes: the same directory plus
		// imageUrl.hashCode().
		File cacheFile = new File(sd + File.separator + CACHE_DIR
				+ File.separator + imageUrl.hashCode());
		if (cacheFile.exists()) {
			Bitmap bitmap = null;
			try {
				FileInputStream in = new FileInputStream(cacheFile);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				// A disk hit is not put into imageCache, so every such call decodes the file
				// again.
				return new BitmapDrawable(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The Handler binds to the calling thread's Looper, so imageLoaded runs on that thread.
		// loadDrawable therefore needs a thread with a Looper, such as the UI thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
			}
		};

		Thread thread = new Thread() {
			public void run() {
				Drawable drawable = loadImageFromUrl(imageUrl);
				// A failed download still stores a reference to null, and the check at the top
				// treats that as a miss.
				imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				// The callback is posted before the disk write, so the caller gets the image,
				// possibly null, without waiting for the file I/O.
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
				if (drawable != null) {
					final Bitmap bitmap = ((BitmapDrawable) drawable)
							.getBitmap();
					saveBitmap2SD(bitmap, imageUrl);
				}

			}
		};
		thread.start();
		// Null means the image will arrive later through imageCallback.
		return null;
	}

	/**
	 * Writes the bitmap as a PNG into the cache directory, creating the directory if needed. Does
	 * nothing when storage is not mounted. PNG ignores the quality value of 100.
	 */
	public void saveBitmap2SD(Bitmap bitmap, String url) {
		FileOutputStream fos = null;
		String fullPath = getSDpath(); // sd卡路径
		if (fullPath == null)
			return;
		String path = fullPath + File.separator + CACHE_DIR + File.separator;
		File file = new File(path);
		if (!file.exists())
			file.mkdirs();
		File cacheFile = new File(path + url.hashCode());
		try {
			fos = new FileOutputStream(cacheFile);
			// 用输出流写到sd卡上
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 
	 * 利用接口实现同意将的加载任务，与调用者任务的分开，调用者可以不知道加载的状态，在加载完成后直接执行接口中的方法
	 * 
	 */
	public interface ImageCallback {
		/**
		 * Receives the downloaded Drawable, or null when loading failed, together with the URL
		 * that was requested.
		 */
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
