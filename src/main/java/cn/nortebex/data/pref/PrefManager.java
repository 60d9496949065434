/*
 * Static helpers over the private "settings" SharedPreferences file. init must be called with the
 * Application before any other method, because each call reaches the preferences through the
 * stored context. The shorter getters fall back to false, "" or 0 when the key is absent. The
 * setters write with commit, which blocks until the value is on disk. putObject and getObject keep
 * any Serializable object as a Base64 string of its Java serialization.
 */
package cn.nortebex.data.pref;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class PrefManager {

	/**
	 * Holds the application context, which lives as long as the process, so keeping it in a static
	 * field does not hold any screen in memory.
	 */
	static Context context;

	public static void init(Application app) {
		context = app.getApplicationContext();
	}

	public static SharedPreferences getSharedPreferences() {
		// Android hands back the same instance for the same name, so repeated calls share one
		// in-memory copy of the file.
		return context.getSharedPreferences("settings",Context.MODE_PRIVATE);
	}

	/**
	 * Each call yields a new editor; the caller must apply or commit the changes made through it.
	 */
	public static SharedPreferences.Editor getSharedPreferencesEditor() {
		return getSharedPreferences().edit();
	}

	public static boolean getPrefBoolean(final String key, final boolean defValue) {
		final SharedPreferences preference = getSharedPreferences();
		final boolean bRet = preference.getBoolean(key, defValue);
		return bRet;
	}

	public static boolean getPrefBoolean(final String key) {
		final SharedPreferences preference = getSharedPreferences();
		final boolean bRet = preference.getBoolean(key, false);
		return bRet;
	}

	public static void setPrefBoolean(final String key, final boolean value) {
		final SharedPreferences preference = getSharedPreferences();
		// commit writes synchronously on the calling thread; its success flag is not passed back
		// to the caller.
		preference.edit().putBoolean(key, value).commit();
	}

	public static String getPrefString(final String key, final String defValue) {
		final SharedPreferences preference = getSharedPreferences();
		final String strRet = preference.getString(key, defValue);
		return strRet;
	}

	public static String getPrefString(final String key) {
		final SharedPreferences preference = getSharedPreferences();
		final String strRet = preference.getString(key, "");
		return strRet;
	}

	public static void setPrefString(final String key, final String value) {
		final SharedPreferences preference = getSharedPreferences();
		preference.edit().putString(key, value).commit();
	}

	public static int getPrefInt(final String key, final int nDefault) {
		final SharedPreferences preference = getSharedPreferences();
		final int nRet = preference.getInt(key, nDefault);
		return nRet;
	}

	public static int getPrefInt(final String strKey) {
		final SharedPreferences preference = getSharedPreferences();
		final int nRet = preference.getInt(strKey, 0);
		return nRet;
	}

	public static void setPrefInt(final String strKey, final int nValue) {
		final SharedPreferences preference = getSharedPreferences();
		preference.edit().putInt(strKey, nValue).commit();
	}

	public static float getPrefFloat(final String strKey, final float fDefault) {
		final SharedPreferences preference = getSharedPreferences();
		final float fRet = preference.getFloat(strKey, fDefault);
		return fRet;
	}

	public static float getPrefFloat(final String strKey) {
		final SharedPreferences preference = getSharedPreferences();
		final float fRet = preference.getFloat(strKey, 0);
		return fRet;
	}

	public static void setPrefFloat(final String strKey, final float fValue) {
		final SharedPreferences preference = getSharedPreferences();
		preference.edit().putFloat(strKey, fValue).commit();
	}

	public static long getPrefLong(final String strKey, final long lDefault) {
		final SharedPreferences preference = getSharedPreferences();
		final long lRet = preference.getLong(strKey, lDefault);
		return lRet;
	}

	public static long getPrefLong(final String strKey) {
		final SharedPreferences preference = getSharedPreferences();
		final long lRet = preference.getLong(strKey, 0);
		return lRet;
	}

	public static void setPrefLong(final String strKey, final long lValue) {
		final SharedPreferences preference = getSharedPreferences();
		preference.edit().putLong(strKey, lValue).commit();
	}

	public static boolean containKey(final String strKey) {
		final SharedPreferences preference = getSharedPreferences();
		return preference.contains(strKey);
	}

	/**
	 * The object is serialized to bytes, Base64-encoded with DEFAULT flags (lines broken every 76
	 * characters), and stored as a string under key. An object that is not Serializable raises
	 * NotSerializableException, an IOException, so nothing is written.
	 */
	public static void putObject(final String key, final Object object){
		final SharedPreferences preference = getSharedPreferences();
		SharedPreferences.Editor editor = preference.edit();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream out = null;
		try
		{
			out = new ObjectOutputStream(baos);
			out.writeObject(object);
			String objectVal = new String(Base64.encode(baos.toByteArray(),
					Base64.DEFAULT));
			editor.putString(key, objectVal);
			editor.commit();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}finally {
			try {
				if (baos != null) {
					baos.close();
				}
				if (out != null) {
					out.close();
				}
			}catch (IOException e){
				e.printStackTrace();
			}
		}
	}

	public static <T> T getObject(final String key, final Class<T> clazz){
		T value = null;
		final SharedPreferences pref = getSharedPreferences();
		// Only an existing key is decoded; otherwise, and when the data is corrupt or its class is
		// missing, the error is printed and null returned. clazz only fixes T: the cast is
		// unchecked, so a stored object of another type fails with ClassCastException at the
		// caller's assignment.
		if (pref.contains(key)){
			byte[] buffer = Base64.decode(pref.getString(key, null), Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(bais);
				value = (T)ois.readObject();
			}catch (StreamCorruptedException e){
				e.printStackTrace();
			}catch (IOException e){
				e.printStackTrace();
			}catch (ClassNotFoundException e){
				e.printStackTrace();
			}finally {
				try {
					if (bais != null) {
						bais.close();
					}
					if (ois != null) {
						ois.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return value;
	}
}
