/*
 * Holds the custom permission name for push-message receiving as a string constant.
 */
package com.taltevo.android;

public final class Manifest {
	public static final class permission {
		/**
		 * 用于推送相关的权限
		 */
		public static final String MIPUSH_RECEIVE = "com.taltevo.android.chuneng.park.permission.MIPUSH_RECEIVE";
	}
}
