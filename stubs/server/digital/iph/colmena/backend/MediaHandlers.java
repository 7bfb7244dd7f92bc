package digital.iph.colmena.backend;

import com.google.gson.JsonObject;

/**
 * Media: the videos to watch online ("videosOnline"), the training material ("capacitaciones",
 * files like the repository's) and, for the video-config host (the app's "colmena.video.url"
 * setting), each Vimeo video's player config ("vimeoVideos": vimeoId, stream url, thumbnail),
 * answered bare as that host does, not in the envelope.
 */
public class MediaHandlers {

    private final Store store;

    public MediaHandlers(Store store) {
        this.store = store;
    }

    public void routes(Router r) {
        r.add("POST", "videoOnline/getVideos", this::videos);
        r.add("POST", "capacitaciones/getCapacitaciones", this::capacitaciones);
        r.add("GET", "video/config", this::vimeoConfig);
    }

    /** GetVideosOnlineRequest{userId}: every video online. */
    private JsonObject videos(Req req) {
        if (store.user(req.lng("userId")) == null) return Reply.fail("No existe el usuario.");
        return Reply.ok(store.list("videosOnline"));
    }

    /** GetFilesRequest{userId}: the training files (nombre, tipo, url, youtubeId, vimeoId). */
    private JsonObject capacitaciones(Req req) {
        if (store.user(req.lng("userId")) == null) return Reply.fail("No existe el usuario.");
        return Reply.ok(store.list("capacitaciones"));
    }

    /**
     * GET video/<id>/config (the Router puts the id in the query): request.files.hls.cdns with both
     * CDN keys the app reads (akfire_interconnect_quic, akfire_interconnect), and video.thumbs.base.
     */
    private JsonObject vimeoConfig(Req req) {
        JsonObject video = store.find("vimeoVideos", "vimeoId", req.query.get("id"));
        if (video == null) return Reply.fail("No existe el video " + req.query.get("id"));
        JsonObject url = new JsonObject();
        url.addProperty("url", Store.str(video, "url"));
        JsonObject cdns = new JsonObject();
        cdns.add("akfire_interconnect_quic", url);
        cdns.add("akfire_interconnect", url.deepCopy());
        JsonObject hls = new JsonObject();
        hls.add("cdns", cdns);
        JsonObject files = new JsonObject();
        files.add("hls", hls);
        JsonObject request = new JsonObject();
        request.add("files", files);
        JsonObject thumbs = new JsonObject();
        thumbs.addProperty("base", Store.str(video, "thumb"));
        JsonObject videoInfo = new JsonObject();
        videoInfo.add("thumbs", thumbs);
        JsonObject config = new JsonObject();
        config.add("request", request);
        config.add("video", videoInfo);
        return config;
    }
}
