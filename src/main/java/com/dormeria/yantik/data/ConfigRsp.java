/*
 * Carries the server's app configuration: an iav version string, app extensions and a list of
 * socket addresses. isAppAudit compares iav with the running app's version name.
 */
package com.dormeria.yantik.data;

import android.text.TextUtils;

import com.dormeria.base.BaseApplication;
import com.dormeria.http.model.SocketUrl;

import java.util.List;

import app.time.CommonUtils;

public class ConfigRsp {
	private String iav;
	private AppExtensions extensions;
	public List<SocketUrl> socket_addresses;

	public AppExtensions getExtensions() {
		return extensions;
	}

	public String getIav() {
		return iav;
	}

	public List<SocketUrl> getSocket_addresses() {
		return socket_addresses;
	}

	/**
	 * TextUtils.equals treats two nulls as equal, so a null iav with a null version name returns
	 * true. For example, iav "2.3.1" with installed version "2.3.1" returns true, and "2.3.0"
	 * returns false.
	 */
	public boolean isAppAudit() {
		String versionName = CommonUtils.getVersionName(BaseApplication.getApplication());
		String message = "ConfigRsp isAppAudit == " + versionName + " ---- boolean = " + TextUtils.equals(iav, CommonUtils.getVersionName(BaseApplication.getApplication()));

		return TextUtils.equals(iav, CommonUtils.getVersionName(BaseApplication.getApplication()));
	}

	public void setExtensions(AppExtensions extensions) {
		this.extensions = extensions;
	}

	public void setIav(String iav) {
		this.iav = iav;
	}

	public void setSocket_addresses(List<SocketUrl> socket_addresses) {
		this.socket_addresses = socket_addresses;
	}
}
