/*
 * Holds static helpers used across the app: array reversal, path and string cleanup,
 * image-to-multipart conversion, quiet resource closing, analytics setup, map launching,
 * progress-dialog text and clipboard copying. The methods keep no state of their own and can be
 * called in any order. The map helpers work as a pair: formatLatitudeLongitude builds the URIs
 * that showOnMap tries one after another.
 */
package com.taltevo.android.tools;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.manager.ToastManager;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;

public class Utils implements Constant {
	private static final boolean ONLY_USE_WEB_MAP = true;

	/**
	 * Returns a reversed copy and leaves the input unchanged; null gives null. Two indices move
	 * toward each other and swap until they meet, so {1,2,3} becomes {3,2,1} with the middle
	 * element left in place, and an empty array skips the loop.
	 */
	public static int[] reverse(int[] iSrc) {
		if (iSrc == null) {
			return null;
		}
		int[] iRet = iSrc.clone();
		int iRange = 0;
		int i = iRet.length - 1;
		while (i > iRange) {
			int iTmp = iRet[i];
			iRet[i] = iRet[iRange];
			iRet[iRange] = iTmp;
			i--;
			iRange++;
		}
		return iRet;
	}

	/**
	 * @param uri
	 * @return 从uri中抽取文件名
	 */
	public static String getNameFromPath(String uri) {
		String name = null;
		// The substring starts at the last slash, so "a/b.jpg" gives "/b.jpg" with the slash kept.
		// A path with no slash gives null, and a null path throws.
		int index = uri.lastIndexOf("/");
		if (-1 != index) {
			name = uri.substring(index);
		}
		return name;
	}

	/**
	 * @param bm
	 * @param filename
	 * @return 将图片数据转成ContentBody类型
	 */
	public static ContentBody getMimeImg(Bitmap bm, String filename) {
		if (null == bm) {
			return null;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The whole bitmap is encoded as JPEG at quality 90 in memory before it is wrapped in the
		// body.
		bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
		return new ByteArrayBody(bos.toByteArray(), getNameFromPath(filename));
	}

	/**
	 * @return 得到系统版本
	 */
	public static String getSysVersion() {
		return android.os.Build.VERSION.SDK;
	}

	/**
	 * 初始化APP统计功能，非调试包时捕获未处理异常
	 */
	public static void doAnalysis() {
		// Uncaught exceptions go to the analytics agent only in non-debuggable builds, so debug
		// crashes reach the system as usual.
		boolean catchExceptions = StaticUtils.isDebuggable() ? false : true;
		MobclickAgent.setCatchUncaughtExceptions(catchExceptions);
	}

	/**
	 * releases a {@link Cursor} object
	 * 
	 * @param c
	 *            Cursor that needs to be closed
	 * */
	public static void close(Cursor c) {
		if (null == c) {
			return;
		}
		try {
			c.close();
		} catch(Exception e) {
			// Any exception from closing is printed and not rethrown, so callers can use this in
			// finally blocks.
			e.printStackTrace();
		}
	}

	public static void close(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
		}
	}

	/**
	 * True for null, empty, whitespace-only, "null" and "NULL". Mixed case such as "Null" returns
	 * false, because the last two checks are case-sensitive.
	 */
	public static boolean isNullString(String string) {

		if (string == null) {
			return true;
		}
		else if (string.length() == 0) {
			return true;
		}
		else if (string.trim().length() == 0) {
			return true;
		}
		else if (string.equalsIgnoreCase(null)) {
			return true;
		}
		else if (string.equals("")) {
			return true;
		}
		else if (string.equals("null")) {
			return true;
		}
		else if (string.equals("NULL")) {
			return true;
		} else {
			return false;
		}
	}
	
	public static String formatLatitudeLongitude(String format, double latitude, double longitude) {
        // The English locale forces a dot as the decimal separator, so 39.9 and 116.4 with
        // "geo:%s,%s" give "geo:39.9,116.4" whatever the device language.
        return String.format(Locale.ENGLISH, format, latitude, longitude);
    }

	/**
	 * 显示地图
	 * @param context
	 * @param latitude
	 * @param longitude
	 * @return 是否成功打开地图
	 */
	public static boolean showOnMap(Context context, double latitude, double longitude) {

		String uri = null;
		Intent intent = null;
		ComponentName cn = null;
		Uri u = null;

		// 优先使用谷歌地图客户端
		uri = formatLatitudeLongitude("http://maps.google.com/maps?f=q&q=(%s,%s)", latitude, longitude);
		cn = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
		u = Uri.parse(uri);
		intent = new Intent(Intent.ACTION_VIEW, u).setComponent(cn);
		try {
			// Only ActivityNotFoundException triggers the geo fallback. Any other failure here
			// propagates to the caller.
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// 未安装谷歌地图客户端，改用geo协议交给其它地图应用
			uri = formatLatitudeLongitude("geo:" + "%s,%s", latitude, longitude);
			u = Uri.parse(uri);
			intent = new Intent(Intent.ACTION_VIEW, u);
			try {
				context.startActivity(intent);
			} catch (Exception ex) {
				// Both launches failed, so the user gets a toast and the caller gets false.
				ToastManager.showToastShort(context, R.string.map_application_notfound);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Types 1 to 9 map to their status strings. Any other value yields an empty string.
	 */
	public static String getProgressDialogMsg(int type) {
		String msg = "";
		switch (type) {
		case 1:
			msg = TaltevoApp.getContext().getString(R.string.locating);
			break;
		case 2:
			msg = TaltevoApp.getContext().getString(R.string.uploading);
			break;
		case 3:
			msg = TaltevoApp.getContext().getString(R.string.syning);
			break;
		case 4:
			msg = TaltevoApp.getContext().getString(R.string.loading);
			break;
		case 5:
			msg = TaltevoApp.getContext().getString(R.string.searching);
			break;
		case 6:
			msg = TaltevoApp.getContext().getString(R.string.checking);
			break;
		case 7:
			msg = TaltevoApp.getContext().getString(R.string.waiting);
			break;
		case 8:
			msg = TaltevoApp.getContext().getString(R.string.logining);
			break;
		case 9:
			msg = TaltevoApp.getContext().getString(R.string.identifing);
			break;
		}
		return msg;
	}

	private static void getFormatLine(StringBuilder B, String title, String msg) {
		B.append("<font color=#1FA24D>").append(title).append(":").append("</font>").append(msg).append("<br>");
	}

	/**
	 * 过滤掉字符串中的特殊符号和空白字符
	 * @param src
	 * @return
	 * @throws java.util.regex.PatternSyntaxException
	 */
	public static String stringFilter(String src) throws PatternSyntaxException {
		// Removes slashes, colons, asterisks, question marks, hyphens, underscores, dashes, ASCII
		// and full-width commas and tildes, angle brackets, pipes, double quotes and all
		// whitespace. A null src throws from matcher.
		String regEx = "[/\\:*?\\-_\\-——,，～~<>|\"\n\t\\s]";
		Pattern pat = Pattern.compile(regEx);
		Matcher mat = pat.matcher(src);
		return mat.replaceAll("");
	}

	public static void copyText2Clipboard(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("Label", text);
		// Replaces whatever was on the primary clip.
		clipboard.setPrimaryClip(clip);
	}
}
