/*
 * Scopes CacheFromSDUtil to a per-user directory: init sets the id and builds rootFileDir + id,
 * and every call prefixes its key with that directory. When the root is absolute, the resulting
 * paths are absolute, and CacheFromSDUtil keeps them as given.
 */
package cn.nortebex.data.file;

import java.io.File;

public class UserCacheFromSDUtil {
	private static String FILE_DIR;
	private static long ID = -1;

	public static void init(long id, String rootFileDir){
		// -1 marks "no user": init with -1 changes nothing, and after clear() every method does
		// nothing and the getters return null until init runs again, though FILE_DIR keeps the old
		// path.
		if (id != -1){
			ID = id;
			FILE_DIR = rootFileDir + id;
			File file = new File(FILE_DIR);
			if (!file.exists()){
				file.mkdirs();
			}
		}
	}

	public static void clear(){
		ID = -1;
	}

	public static void saveCache(final String cacheKey, String value){
		if (ID != -1 && FILE_DIR!=null) {
			CacheFromSDUtil.saveCache(FILE_DIR + "/" + cacheKey, value);
		}
	}

	public static void saveCache(final String cacheKey, final byte[] bytes){
		if (ID != -1 && FILE_DIR!=null) {
			CacheFromSDUtil.saveCache(FILE_DIR + "/" + cacheKey, bytes);
		}
	}

	public static void deleteCache(String cacheKey){
		if (ID != -1 && FILE_DIR!=null) {
			CacheFromSDUtil.deleteCache(FILE_DIR + "/" + cacheKey);
		}
	}

	public static void getCache(final String cacheKey, CacheFromSDUtil.CacheListener listener){
		if (ID != -1 && FILE_DIR!=null) {
			CacheFromSDUtil.getCache(FILE_DIR + "/" + cacheKey, listener);
		}
	}

	public static String getCacheSync(String cacheKey){
		String cache = null;
		if (ID != -1 && FILE_DIR!=null) {
			cache = CacheFromSDUtil.getCacheSync(FILE_DIR + "/" + cacheKey);
		}
		return cache;
	}

	public static byte[] getCacheByteSync(String cacheKey){
		byte[] cache = null;
		if (ID != -1 && FILE_DIR!=null) {
			cache = CacheFromSDUtil.getCacheByteSync(FILE_DIR + "/" + cacheKey);
		}
		return cache;
	}
}
