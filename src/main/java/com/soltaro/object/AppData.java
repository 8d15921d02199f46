/*
 * Plain bean holding one app record, filled from the JSON the more-games panel fetches and read
 * back when its rows are drawn and tapped.
 */
package com.soltaro.object;

/**
 * One app as the app-data server lists it; installed is set on the device, not by the server.
 */
public class AppData {
	private String appName;
	private String appDescription;
	private String appIconURL;
	private String appAdsImageURL;
	private String appPackage;
	private String appAdsKey;
	/**
	 * Set when the package is found on the device; the panel labels such rows Play and the others
	 * Free.
	 */
	private boolean installed;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppDescription() {
		return appDescription;
	}

	public void setAppDescription(String appDescription) {
		this.appDescription = appDescription;
	}

	public String getAppIconURL() {
		return appIconURL;
	}

	public void setAppIconURL(String appIconURL) {
		this.appIconURL = appIconURL;
	}

	public String getAppAdsImageURL() {
		return appAdsImageURL;
	}

	public void setAppAdsImageURL(String appAdsImageURL) {
		this.appAdsImageURL = appAdsImageURL;
	}

	public String getAppPackage() {
		return appPackage;
	}

	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public String getAppAdsKey() {
		return appAdsKey;
	}

	public void setAppAdsKey(String appAdsKey) {
		this.appAdsKey = appAdsKey;
	}

	public boolean isInstalled() {
		return installed;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}
}
