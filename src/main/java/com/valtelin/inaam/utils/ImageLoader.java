package com.valtelin.inaam.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The app's Volley image loader: decoded bitmaps in a memory cache, downloads in the disk cache
 * "images" that Utils.clrCache empties. The placeholder is set on each view by its adapter.
 */
public class ImageLoader extends com.android.volley.toolbox.ImageLoader {
	private static LruCache<String, Bitmap> memoryCache;
	private static Cache diskCache;

	public ImageLoader(Context context, int placeholderResId) {
		this(new RequestQueue(new DiskBasedCache(getDiskCacheDir(context, "images")), new BasicNetwork(new HurlStack())),
				new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
					@Override
					protected int sizeOf(String key, Bitmap bitmap) {
						return bitmap.getByteCount();
					}
				});
	}

	private ImageLoader(RequestQueue queue, final LruCache<String, Bitmap> cache) {
		super(queue, new ImageCache() {
			@Override
			public Bitmap getBitmap(String key) {
				return cache.get(key);
			}

			@Override
			public void putBitmap(String key, Bitmap bitmap) {
				cache.put(key, bitmap);
			}
		});
		memoryCache = cache;
		diskCache = queue.getCache();
		queue.start();
	}

	public static File getDiskCacheDir(Context context, String uniqueName) {
		return new File(context.getCacheDir(), uniqueName);
	}

	/**
	 * Drops the image of this URL from both caches. Memory keys hold the URL after its size.
	 */
	public static void removeImage(String url) {
		if (Utils.isStringEmpty(url) || memoryCache == null) {
			return;
		}
		for (String key : memoryCache.snapshot().keySet()) {
			if (key.endsWith(url)) {
				memoryCache.remove(key);
			}
		}
		diskCache.remove(url);
	}
}
