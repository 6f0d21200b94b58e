/*
 * Wraps one app-private SharedPreferences file, named by PREFERENCES_NAME, with typed get and keep
 * helpers. Every read and write reopens the file through getSharedPreferences, and every write
 * goes through commit, which calls apply. Changes are therefore visible to later reads in this
 * process at once, while the disk write happens in the background.
 */
package com.unionpay.fasteid.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {

  public static final String PREFERENCES_NAME = "uptas_pref";

  /**
   * Gets int preference.
   *
   * @return Stored value if it exists, otherwise {@code defaultValue}
   */
  public static final int getIntValue(Context context, String key, int defaultValue) {
    // Returns defaultValue when the key is absent, and a key stored under another type makes the
    // getter throw ClassCastException.
    return getSharedPreferences(context).getInt(key, defaultValue);
  }

  public static final String getStringValue(
      Context context, String key, String defaultValue) {
    return getSharedPreferences(context).getString(key, defaultValue);
  }

  public static final boolean getBooleanValue(
      Context context, String key, boolean defaultValue) {
    return getSharedPreferences(context).getBoolean(key, defaultValue);
  }

  /**
   * Saves the given values.
   */
  public static final void keepIntValue(Context context, String key, int value) {
    SharedPreferences.Editor editor = getSharedPreferences(context).edit();
    editor.putInt(key, value);
    commit(editor);
  }

  public static final void keepStringValue(Context context, String key, String value) {
    SharedPreferences.Editor editor = getSharedPreferences(context).edit();
    editor.putString(key, value);
    commit(editor);
  }

  public static final void keepBooleanValue(Context context, String key, boolean value) {
    SharedPreferences.Editor editor = getSharedPreferences(context).edit();
    editor.putBoolean(key, value);
    commit(editor);
  }

  public static final void cleanValues(Context context) {
    SharedPreferences.Editor editor = getSharedPreferences(context).edit();
    // Removes every key in this file, not only the ones written through this class.
    editor.clear();
    commit(editor);
  }

  @SuppressLint("NewApi")
  public static final void commit(SharedPreferences.Editor editor) {
    // Unlike Editor.commit, apply returns no success flag and does not block the caller until the
    // disk write finishes.
    editor.apply();
  }

  public static SharedPreferences getSharedPreferences(Context context) {
    return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
  }

  public static final long getLongValue(Context context, String key, long defaultValue) {
    return getSharedPreferences(context).getLong(key, defaultValue);
  }

  public static final void keepLongValue(Context context, String key, long value) {
    SharedPreferences.Editor editor = getSharedPreferences(context).edit();
    editor.putLong(key, value);
    commit(editor);
  }
}
