/*
 * Holds what is needed to share a web page: title, link, description, icon, a show_share flag and
 * a source. getShareTitle and getShareDesc fill in fallbacks when the stored values are empty.
 */
package com.dormeria.yantik.data;

import android.text.TextUtils;

import com.dormeria.base.BaseApplication;
import com.dormeria.yantik.R;

import java.net.MalformedURLException;
import java.net.URL;

public class H5ShareInfo {
	public String title;
	public String link_url;
	public String desc;
	public String icon_url;
	public int show_share;
	public String source;

	public String getDesc() {
		return desc;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public String getLink_url() {
		return link_url;
	}

	/**
	 * Returns source when it is non-empty. Otherwise it returns the host part of link_url, and if
	 * link_url cannot be parsed as a URL, it returns link_url unchanged.
	 */
	public String getShareDesc() {
		if (TextUtils.isEmpty(source)) {
			URL url;
			try {
				url = new URL(link_url);
				return url.getHost();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return link_url;
			}
		}

		return source;
	}

	public String getShareTitle() {
		// A null or empty title falls back to the app's generic share-link string resource.
		if (TextUtils.isEmpty(title)) {
			return BaseApplication.getApplication().getString(R.string.yantik_string_share_link);
		}
		return title;
	}

	public int getShow_share() {
		return show_share;
	}

	public String getSource() {
		return source;
	}

	public String getTitle() {
		return title;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}

	public void setShow_share(int show_share) {
		this.show_share = show_share;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
