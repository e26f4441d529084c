package com.valtelin.inaam.utils;

import com.valtelin.inaam.data.Video;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {

	/**
	 * Reads the "videos" array of the video server's reply. Dates come as "dd MMM yy" text, as
	 * Utils.getDateObj reads them; a missing thumbnail becomes "" so it can be compared.
	 */
	public static ArrayList<Video> buildVideoList(String data) throws JSONException {
		ArrayList<Video> videos = new ArrayList<Video>();
		JSONArray items = new JSONObject(data).getJSONArray("videos");
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			Video video = new Video();
			video.remoteID = item.getInt("id");
			video.showID = item.optInt("show_id");
			video.title = item.optString("title", null);
			video.episodeTitle = item.optString("episode_title", null);
			video.date = Utils.getDateObj(item.optString("date", null));
			video.duration = item.optString("duration", null);
			video.thumbURL = item.optString("thumb", "");
			video.urlHttpLQ = item.optString("url", null);
			videos.add(video);
		}
		return videos;
	}
}
