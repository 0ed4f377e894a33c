/*
 * Holds the image, video and voice entries of an upload response; getImg returns the first
 * non-null of img, video and voice, or null if all three are absent.
 */
package com.dormeria.yantik.data;

import com.dormeria.http.model.HttpImage;

public class UploadJsonData {
	private HttpImage img;
	private HttpImage video;
	private HttpImage voice;

	public HttpImage getImg() {
		return img != null ? img : video != null ? video : voice != null ? voice : null;
	}

	public HttpImage getVideo() {
		return video;
	}

	public HttpImage getVoice() {
		return voice;
	}
}
