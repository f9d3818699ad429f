/*
 * Checks that AsyncImageLoader fetches an image from a local HTTP server and serves it to the
 * callback. It then checks that the image is returned from memory on the next call, that a failed
 * fetch gives the callback null, and that the file cache is used and closed afterwards. The
 * callback records every result by URL, and `awaitCallback` polls that map while idling the main
 * looper. Open file descriptors are read from /proc to check that the cached file was closed.
 */
package mt.com.ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.pelvalix.unlock.yudi.Screens;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AsyncImageLoaderTest {

	/**
	 * Results keyed by URL; failed fetches store null, so `containsKey` tells "called with null"
	 * apart from "not called yet".
	 */
	private final Map<String, Drawable> loaded = new HashMap<String, Drawable>();

	private final AsyncImageLoader.ImageCallback callback = new AsyncImageLoader.ImageCallback() {
		@Override
		public void imageLoaded(Drawable imageDrawable, String imageUrl) {
			loaded.put(imageUrl, imageDrawable);
		}
	};

	/**
	 * Polls up to 100 times at 50 ms, about 5 seconds, and runs `Screens.idle` between sleeps so
	 * that main-thread work can deliver the callback.
	 */
	private void awaitCallback(String url) throws InterruptedException {
		for (int i = 0; i < 100 && !loaded.containsKey(url); i++) {
			Thread.sleep(50);
			Screens.idle();
		}
	}

	/**
	 * Resolves each symlink in /proc/self/fd to the path it holds open. A descriptor that closes
	 * between listing and reading throws and is skipped.
	 */
	private static List<String> openFiles() {
		List<String> files = new ArrayList<String>();
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				files.add(Files.readSymbolicLink(fd.toPath()).toString());
			} catch (IOException gone) {
			}
		}
		return files;
	}

	/** Fetched on its own thread and handed to the callback, then served from memory; a failed URL gives null; a cached file is read and closed. */
	@Test
	public void fetchesThenCachesImage() throws Exception {
		Bitmap image = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, png);
		// Port 0 lets the system pick a free loopback port, which is read back below to build the
		// URLs.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/ad.png", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			AsyncImageLoader loader = new AsyncImageLoader();

			// The first call returns null at once and delivers the image later through the
			// callback.
			assertNull(loader.loadDrawable(base + "/ad.png", callback));
			awaitCallback(base + "/ad.png");
			Drawable drawable = loaded.get(base + "/ad.png");
			assertEquals(12, drawable.getIntrinsicWidth());
			// The same Drawable instance is returned directly the second time, which shows it was
			// served from memory, not fetched again.
			assertSame(drawable, loader.loadDrawable(base + "/ad.png", callback));

			assertNull(loader.loadDrawable(base + "/missing.png", callback));
			awaitCallback(base + "/missing.png");
			assertNull(loaded.get(base + "/missing.png"));
			// Both URLs are present, the missing one mapped to null, so failures do reach the
			// callback.
			assertEquals(2, loaded.size());

			// External storage is marked as mounted before the bitmap is saved, so the save has
			// somewhere to write.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			String saved = base + "/saved.png";
			loader.saveBitmap2SD(image, saved);
			// The server has no `/saved.png` context, and a new loader has an empty memory cache,
			// so a 12 px wide result can only come from the saved file, returned without waiting
			// for a callback.
			assertEquals(12, new AsyncImageLoader().loadDrawable(saved, callback).getIntrinsicWidth());
			// The cache file is named after the URL's `hashCode` under `.androidCache`; it must
			// not appear among the open descriptors.
			File cacheFile = new File(loader.getSDpath(), ".androidCache/" + saved.hashCode());
			assertFalse(openFiles().contains(cacheFile.getCanonicalPath()));
		} finally {
			server.stop(0);
		}
	}
}
