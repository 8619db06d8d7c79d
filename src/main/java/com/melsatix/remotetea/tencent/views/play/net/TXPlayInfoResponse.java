package com.melsatix.remotetea.tencent.views.play.net;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Play info of one VOD file, read from the JSON answer of the play-info service:
 * {"code":0, "coverInfo":{"coverUrl"}, "videoInfo":{"basicInfo":{"name","duration"},
 * "sourceVideo":{"url"}, "masterPlayList":{"url"}, "transcodeList":[{"url"}]}}.
 * duration is in seconds; missing parts stay null (empty list for the transcodes).
 */
public class TXPlayInfoResponse {
    public final String name;
    public final int duration;
    public final String coverUrl;
    public final String sourceUrl;
    public final String masterPlayListUrl;
    public final List<String> transcodeUrls = new ArrayList<>();

    public TXPlayInfoResponse(JSONObject json) {
        JSONObject coverInfo = json.optJSONObject("coverInfo");
        // If coverInfo or its key is absent, coverUrl is null.
        coverUrl = coverInfo == null ? null : coverInfo.optString("coverUrl", null);

        JSONObject videoInfo = json.optJSONObject("videoInfo");
        // With no videoInfo an empty object is used, so every lookup below falls back to null, 0
        // or no transcodes.
        if (videoInfo == null) {
            videoInfo = new JSONObject();
        }
        JSONObject basicInfo = videoInfo.optJSONObject("basicInfo");
        name = basicInfo == null ? null : basicInfo.optString("name", null);
        duration = basicInfo == null ? 0 : basicInfo.optInt("duration", 0);
        JSONObject sourceVideo = videoInfo.optJSONObject("sourceVideo");
        sourceUrl = sourceVideo == null ? null : sourceVideo.optString("url", null);
        JSONObject masterPlayList = videoInfo.optJSONObject("masterPlayList");
        masterPlayListUrl = masterPlayList == null ? null : masterPlayList.optString("url", null);
        JSONArray transcodeList = videoInfo.optJSONArray("transcodeList");
        if (transcodeList != null) {
            for (int i = 0; i < transcodeList.length(); i++) {
                JSONObject transcode = transcodeList.optJSONObject(i);
                String url = transcode == null ? null : transcode.optString("url", null);
                // Entries that are not objects or have no url are skipped, so the list never holds
                // null or empty strings.
                if (url != null && url.length() > 0) {
                    transcodeUrls.add(url);
                }
            }
        }
    }

    /**
     * The url to play: the master play list (adaptive), else the first transcode, else the source
     * file; null when the answer has none.
     */
    public String getPlayUrl() {
        // An empty string counts as missing at each step of the fallback.
        if (masterPlayListUrl != null && masterPlayListUrl.length() > 0) {
            return masterPlayListUrl;
        }
        if (!transcodeUrls.isEmpty()) {
            return transcodeUrls.get(0);
        }
        if (sourceUrl != null && sourceUrl.length() > 0) {
            return sourceUrl;
        }
        return null;
    }
}
