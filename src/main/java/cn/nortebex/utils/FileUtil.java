/*
 * File and storage helpers: write and read whole files as bytes or text, clear folders, resolve
 * image Uris to paths, save bitmaps as JPEG, read assets and keep a persistent device id. Most
 * methods catch their IO errors, print them, and return null, an empty string or partial data
 * rather than throw, so callers must check the results. getLocalDeviceIdUUID combines isHasSdcard,
 * readFile and saveFile to reuse an id stored in a file, or to create one.
 */
package cn.nortebex.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.nortebex.base.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.apache.http.util.EncodingUtils;

/**
 * 文件工具
 */
public class FileUtil {

	public static String getRandomName() {
		// Math.abs leaves Integer.MIN_VALUE negative, so in that single case the name starts with
		// a minus sign.
		return "" + Math.abs(java.util.UUID.randomUUID().hashCode());
	}

	/**
	 * 判断是否有sdk卡存在
	 * 
	 * @return
	 */
	public static boolean isHasSdcard() {
		// Only a mounted, writable card counts; read-only mounts return false.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) { // 有存储的SDCard
			return true;
		} else {
			return false;
		}
	}

	/** 清空整个文件夹的内容 **/
	public static void deleteFolderOrFile(String dirPath) {
		File sdurlfile = new File(dirPath);
		if (!sdurlfile.exists()) {
			return;
		}

		// A plain file is deleted outright.
		if (!sdurlfile.isDirectory()) {
			sdurlfile.delete();
		} else if (sdurlfile.isDirectory()) {
			// Only the contents are removed: files are deleted and subfolders are emptied
			// recursively, but dirPath and its subfolders remain as empty directories.
			String[] filelist = sdurlfile.list();
			int i;
			for (i = 0; i < filelist.length; i++) {
				File delfile = new File(dirPath, filelist[i]);
				if (!delfile.isDirectory()) {
					delfile.delete();
				} else if (delfile.isDirectory()) {
					deleteFolderOrFile(delfile.getPath());
				}
			}
		}
	}

	public static void saveFile(String filepath, String str) {
		try {
			// Text is always stored as UTF-8 bytes.
			saveFile(filepath, str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public static void saveFile(String filepath, byte[] byteData) {
		FileOutputStream fos = null;
		try {
			File file = new File(filepath);
			// Creates missing parent folders; an existing file is overwritten, not appended to.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			fos = new FileOutputStream(file);
			fos.write(byteData);
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != fos) {
					fos.close();
				}
				System.gc();
			} catch (IOException e) {
				e.printStackTrace();
			}
			fos = null;
		}
	}

	/**
	 * 读取文件，返回String
	 * 
	 * @param filepath
	 * @return
	 */
	public static String readFile(String filepath) {
		String result = null;
		try {
			byte[] b = readFileByte(filepath);
			// Uses the platform default charset, unlike saveFile's UTF-8. A missing file makes
			// readFileByte return null, new String then throws, and the catch turns that into a
			// null result.
			result = new String(b);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 读取文件，返回byte
	 * 
	 * @param filepath
	 * @return
	 */
	public static byte[] readFileByte(String filepath) {
		byte[] result = null;
		File file = new File(filepath);
		// A missing file returns null rather than an empty array.
		if (!file.exists()) {
			return result;
		}
		FileInputStream fis = null;
		int len = 0;
		byte[] buf = new byte[1024 * 4];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			fis = new FileInputStream(file);
			while ((len = fis.read(buf)) != -1) {
				baos.write(buf, 0, len);
			}
			baos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				baos.close();
				if (null != fis) {
					fis.close();
				}
				System.gc();
			} catch (IOException e) {
				e.printStackTrace();
			}
			buf = null;
			fis = null;
		}
		// On a read error the bytes read before it are still returned, because close has no effect
		// on the in-memory buffer.
		result = baos.toByteArray();
		return result;
	}

	/**
	 * 通过拍照或intent下的图库 获取文件的路径
	 * 
	 * @param act
	 * @param mUri
	 * @return
	 */
	public static String getFilePath(Activity act, Uri mUri) {
		String mImagePath = null;
		try {
			// Any failure, including a null scheme or a failed query, is swallowed and yields
			// null.
			if (mUri.getScheme().equals("file")) {
				mImagePath = mUri.getPath();
			} else {
				// Non-file schemes such as content Uris go through the content resolver.
				mImagePath = getFilePathByUri(act.getContentResolver(), mUri);
			}
		} catch (Exception e) {
		}
		return mImagePath;
	}

	private static String getFilePathByUri(ContentResolver mContentResolver,
			Uri mUri) throws FileNotFoundException {
		String imgPath;
		Cursor cursor = mContentResolver.query(mUri, null, null, null, null);
		cursor.moveToFirst();
		// Reads the DATA column of the first row; a missing column throws, and getFilePath turns
		// that into null.
		imgPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
		cursor.close();
		return imgPath;
	}

	/**
	 * 获取应用中唯一ID
	 * 
	 * @return
	 */
	public static String getLocalDeviceIdUUID(Context context) {
		String filePath;
		// Prefers a hidden folder at the external storage root, and otherwise uses the app's
		// internal files directory.
		if (isHasSdcard()) {
			filePath = Environment.getExternalStorageDirectory()+ "/.dadabus";
		} else {
			filePath = context.getApplicationContext().getFilesDir().getAbsolutePath();
		}
		String uuid = null;
		File deviceIdfile = new File(filePath, "deviceId");
		if (deviceIdfile.exists()) {
			uuid = readFile(deviceIdfile.getAbsolutePath());
		}
		// A stored value shorter than 10 characters counts as invalid and is replaced. For
		// example, an empty file yields a fresh random UUID, which is then written back.
		if (TextUtils.isEmpty(uuid) || uuid.length() < 10) {
			uuid = UUID.randomUUID().toString();
			// The ram_ prefix marks ids kept only in internal storage.
			if (!isHasSdcard()) {
				uuid = "ram_" + uuid;
			}
			saveFile(deviceIdfile.getAbsolutePath(), uuid);
		}
		return uuid;
	}

	/**
	 * Save pic to disk
	 *
	 * @param mBitmap
	 * @param savePath
	 */
	public static void saveDrawableToCache(Bitmap mBitmap, String savePath) {
		OutputStream stream = null;
		try {
			File f = new File(savePath);
			// createNewFile does nothing when the file already exists; the output stream then
			// truncates it.
			f.createNewFile();
			stream = new FileOutputStream(f);
			// Quality 100 is the highest JPEG setting.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			stream.flush();
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The bitmap is always recycled here, even on failure, so callers must not use it
			// after this call.
			if (mBitmap != null && !mBitmap.isRecycled())
				mBitmap.recycle();
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 创建文件夹
	 */
	public static void mkdir(File file) {
		// mkdirs also creates any missing parent folders.
		if (file.exists()) {
			return;
		} else {
			file.mkdirs();
		}
	}


	public static String getFromAssets(String fileName){
		String result = "";
		try {
			// Reads through the application Context from App.getContext, so no Context parameter
			// is needed.
			InputStream in = App.getContext().getResources().getAssets().open(fileName);
			//获取文件的字节数
			int lenght = in.available();
			//创建byte数组
			byte[]  buffer = new byte[lenght];
			//将文件中的数据到入到字节数组中
			in.read(buffer);
			in.close();
			// Decodes as UTF-8; any failure leaves the empty string.
			result = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
