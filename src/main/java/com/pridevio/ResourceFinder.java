/*
 * Resolves resource ids by type and name at runtime, through a lazily created singleton that holds
 * the application context. The instance getters for strings, ids, layouts, styles and other types
 * all call findResource. findResource tries the host package and falls back to the SDK package on
 * a RuntimeException. Both paths end in getResourceId, which queries AppUtil's context.
 */
package com.pridevio;

import android.content.Context;

public class ResourceFinder {

	public Context context = null;

	public ResourceFinder(Context context) {
		// Keeps the application context, so the singleton does not hold an activity.
		this.context = context.getApplicationContext();
	}

	public static ResourceFinder instance = null;

	/**
	 * 获取resfinder实例
	 */
	public static synchronized ResourceFinder getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceFinder(context);
		}
		return instance;
	}

	/**
	 * Builds the instance from AppUtil.getContext() if no context-taking call has run yet.
	 */
	public static synchronized ResourceFinder getInstance() {
		if (instance == null) {
			instance = new ResourceFinder(AppUtil.getContext());
		}
		return instance;
	}

	/**
	 * getIdentifier returns 0 when nothing matches, so unknown names give 0 rather than an
	 * exception.
	 */
	public static int getResourceId(String resourceType, String resourceId) {
		return AppUtil.getContext().getResources().getIdentifier(resourceId, resourceType,
				AppUtil.getContext().getPackageName());
	}

	public String getString(String resourceId) {
		// An unknown name gives id 0, and getString then throws Resources.NotFoundException.
		return context.getString(getStringId(resourceId));
	}

	public int getStringId(String resourceId) {
		return findResource(context, "string", resourceId);
	}

	public int getIdId(String resourceId) {
		return findResource(context, "id", resourceId);
	}

	public int getLayoutId(String resourceId) {
		return findResource(context, "layout", resourceId);
	}

	public int getStyleId(String resourceId) {
		return findResource(context, "style", resourceId);
	}

	public int getDrawableId(String resourceId) {
		return findResource(context, "drawable", resourceId);
	}

	public int getMipmapId(String resourceId) {
		return findResource(context, "mipmap", resourceId);
	}

	public int getColorId(String resourceId) {
		return findResource(context, "color", resourceId);
	}

	public static String sdkPackage;

	public static String getSdkPackage() {
		// A null, empty or blank sdkPackage falls back to a fixed default package name.
		return sdkPackage == null || sdkPackage.trim().length() == 0 ? "com.yijiu.sdk" : sdkPackage;
	}

	public static int findResource(Context packageContext, String resourceType,
			String resourceId) {
		try {
			return findResourceInPackage(packageContext.getPackageName(), resourceType,
					resourceId);
		} catch (RuntimeException e) {
			// Falls back only on a RuntimeException; an id of 0 is returned as is.
			return findResourceInSdk(resourceType, resourceId);
		}
	}

	/**
	 * 在游戏资源包中寻找资源
	 */
	public static int findResourceInPackage(String packageName, String resourceType,
			String resourceId) {
		return getResourceId(resourceType, resourceId);
	}

	/**
	 * 在sdk资源包中寻找资源
	 */
	public static int findResourceInSdk(String resourceType, String resourceId) {
		return findResourceInPackage(getSdkPackage(), resourceType, resourceId);
	}

}
