/*
 * Converts between hex strings and byte arrays, logs long text in numbered slices, and parses an
 * "&"-separated key=value string into a Bundle of strings. The callback handler uses hexToBytes
 * and parseQuery to turn service results into Bundles.
 */
package pos.client;

import android.os.Bundle;
import android.util.Log;

import common.text.util.KeyAliasUtil;

import java.util.Arrays;

public class PosUtil {

	/**
	 * Any character outside 0-9, a-f and A-F leaves every byte at 0xFF, so "0G" gives {0xFF},
	 * while "0aFF" gives {0x0A, (byte) 0xFF}. An empty string gives an empty array, and null
	 * throws at length().
	 */
	public static byte[] hexToBytes(String data) {
		byte[] result;
		if (data.length() % 2 != 0) {
			data = KeyAliasUtil.padEnd(data, "F");
		}
		result = new byte[data.length() / 2];
		Arrays.fill(result, (byte) 0xFF);
		boolean illegal = false;
		for (int i = 0; i < data.length(); i++) {
			if ((data.charAt(i) >= '0') && (data.charAt(i) <= '9') || (data.charAt(i) >= 'a') && (data.charAt(i) <= 'f')
					|| (data.charAt(i) >= 'A') && (data.charAt(i) <= 'F')) {

			} else {
				illegal = true;
				break;
			}
		}
		if (!illegal) {
			StringBuffer stringBuffer = new StringBuffer(2);
			// i also advances inside the body, so each pass parses one two-character pair in base
			// 16. The byte cast turns "FF" into -1.
			for (int i = 0, j = 0; (i < (data.length())); i++) {
				stringBuffer.insert(0, data.charAt(i));
				i++;
				stringBuffer.insert(1, data.charAt(i));
				result[j] = (byte) Integer.parseInt(stringBuffer.toString(), 16);
				stringBuffer.delete(0, 2);
				j++;
			}
		}
		return result;
	}

	public static String bytesToHex(byte[] bs) {
		if (bs == null) {
			return "";
		}
		if (bs.length == 0) {
			return "";
		}
		String str = "";

		for (int i = 0; i < bs.length; i++) {
			int j = bs[i] & 0xFF;

			// Values below 16 give a single digit here (10 gives "a"), which selects the branch
			// that passes "0" to KeyAliasUtil along with the digit.
			String hex = Integer.toString(j, 16);

			StringBuilder builder;
			if (hex.length() != 2) {
				builder = KeyAliasUtil.newBuilder(str);
				str = "0";
			} else {
				builder = new StringBuilder();
			}

			str = KeyAliasUtil.join(builder, str, hex);
		}

		return str;
	}

	/**
	 * Logs at error level in slices of 2000 characters, at most 100 of them. For example, 4500
	 * characters log as 0-2000, 2000-4000 and 4000-4500 under indexes 0 to 2, and text past 200000
	 * characters is never logged.
	 */
	public static void logLong(String tag, String msg) {
		int strLength = msg.length();
		int start = 0;
		int end = 2000;
		for (int i = 0; i < 100; i++) {
			if (strLength > end) {
				Log.e(KeyAliasUtil.indexedTag(tag, i), msg.substring(start, end));
				start = end;
				end = end + 2000;
			} else {
				Log.e(KeyAliasUtil.indexedTag(tag, i), msg.substring(start, strLength));
				break;
			}
		}
	}

	public static Bundle parseQuery(String query) {
		Bundle bundle = new Bundle();
		if (query != null && !"".equals(query)) {
			try {
				if (query.contains("&")) {
					String[] ss = query.split("&");
					// split drops trailing empty pieces, so "a=1&" yields one piece and returns an
					// empty Bundle.
					if (ss.length < 2) {
						return bundle;
					}
					for (String s : ss) {
						String key;
						String value;
						// A bracketed value keeps its brackets: "ids=[1,2]" stores "[1,2]" under
						// "ids".
						if (s.contains("[")) {
							key = s.substring(0, s.indexOf("="));
							value = s.substring(s.indexOf("["), s.indexOf("]")+1);
						} else {
							String[] array = s.split("=");
							if (array.length < 2) {
								bundle.putString(array[0], "");
								continue;
							}
							// The value is everything after the first "=", so "url=a=b" stores
							// "a=b". A piece without "=", such as "flag", stores "" under "flag".
							if (array.length > 2) {
								int index = s.indexOf("=");
								key = array[0];
								value = s.substring(index+1);
							}else{
								key = array[0];
								value = array[1];
							}
						}
						bundle.putString(key, value);
					}
				} else {
					String[] array = query.split("=");
					if (array.length < 2) {
						bundle.putString(array[0], "");
					} else {
						String key;
						String value;
						if (array.length > 2) {
							int index = query.indexOf("=");
							key = array[0];
							value = query.substring(index+1);
						}else{
							key = array[0];
							value = array[1];
						}
						bundle.putString(key, value);
					}
				}
			} catch (Exception e) {
				// A failure partway keeps the pairs stored before it, and a repeated key keeps its
				// last value.
				e.printStackTrace();
			}
		}
		return bundle;
	}
}
