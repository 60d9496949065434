/*
 * Two-level string cache: a synchronized in-memory map capped at 50 entries sits in front of files
 * under the directory set by initFileDir. Each key is first turned into a path, so memory and disk
 * share one key. Saves update memory at once and write the file on a new thread; getCache answers
 * from memory or reads the file in an AsyncTask that also fills the map. initFileDir has to run
 * before relative keys are used.
 */
package cn.nortebex.data.file;

import android.os.AsyncTask;

import cn.nortebex.utils.FileUtil;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class CacheFromSDUtil {

	private static String FILE_DIR;
	private static String DIR_NAME = "StringCache";
	/**
	 * The map keeps insertion order, so when a put makes the size 51, removeEldestEntry drops the
	 * entry inserted earliest.
	 */
	private static Map<String, String> cacheMap = Collections.synchronizedMap(new LinkedHashMap<String, String>()
	{
		protected boolean removeEldestEntry(Map.Entry<String, String> eldest)
		{
			return size() > 50;
		}
	});

	public static void initFileDir(String dir){
		FILE_DIR = dir;
		File file = new File(FILE_DIR);
		if (!file.exists()){
			file.mkdirs();
		}
	}

	/**
	 * 保存文件到内存和文件中
	 */
	public static void saveCache(final String cacheKey, String value){
		final String key = getCachePath(cacheKey);
		cacheMap.put(key, value);
		new Thread(){
			public void run(){
				FileUtil.saveFile(key, value);
			}
		}.start();

	}

	/**
	 * An absolute key, such as a path in a user's cache directory, is kept as it is.
	 */
	public static String getCachePath(String cacheKey){
		// A relative key such as "a.json" becomes FILE_DIR + "/a.json".
		return new File(cacheKey).isAbsolute() ? cacheKey : FILE_DIR + "/" + cacheKey;
	}

	public static void saveCache(final String cacheKey, final byte[] bytes){
		final String key = getCachePath(cacheKey);
		// The bytes are held in memory as text decoded with the platform charset, so getCacheSync
		// can return them before the file write finishes.
		cacheMap.put(key, new String(bytes));
		new Thread(){
			public void run(){
				FileUtil.saveFile(key, bytes);
			}
		}.start();
	}

	public static void deleteCache(String cacheKey){
		String key = getCachePath(cacheKey);
		cacheMap.remove(key);
		FileUtil.deleteFolderOrFile(key);
	}

	/**
	 * 此接口用于返回文件读取的回调
	 */
	public interface CacheListener{
		public void onGetCache(String result);
	}

	/**
	 * 获取缓存文件,若存在本机内存中，直接返回
	 */
	public static void getCache(final String cacheKey, CacheListener listener){
		final String key = getCachePath(cacheKey);
		// The listener is required; without one nothing is read.
		if (listener == null){
			return;
		}
		if (cacheMap.containsKey(key)){
			// A memory hit calls the listener at once on the caller's thread; a miss calls it
			// later from onPostExecute.
			listener.onGetCache(cacheMap.get(key));
		}else {
			new GetCacheTask(key, listener).execute();
		}
	}

	private static class GetCacheTask extends AsyncTask<String, Integer, String> {

		String cacheKey;
		CacheListener listener;
		public GetCacheTask(String cacheKey, CacheListener listener) {
			super();
			this.cacheKey = cacheKey;
			this.listener = listener;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			String cacheJson = FileUtil.readFile(cacheKey);
			// Whatever the read returned is stored, so the next getCache for this key is answered
			// from memory.
			cacheMap.put(cacheKey, cacheJson);
			return cacheJson;
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		@Override
		protected void onPostExecute(String result) {
			listener.onGetCache(result);
		}

		@Override
		protected void onCancelled() {
		}

	}
	
	public static String getCacheSync(String cacheKey) {
		String key = getCachePath(cacheKey);
		String cache;
		if (cacheMap.containsKey(key)){
			cache = cacheMap.get(key);
		}else {
			cache = FileUtil.readFile(key);
		}
		return cache;
	}

	public static byte[] getCacheByteSync(String cacheKey) {
		String key = getCachePath(cacheKey);
		byte[] bytes = FileUtil.readFileByte(key);
		return bytes;
	}
}
