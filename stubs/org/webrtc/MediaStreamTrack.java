// Stand-in for org.webrtc.MediaStreamTrack (WebRTC for Android), test class path only: a track id,
// no media.
package org.webrtc;

public class MediaStreamTrack {
    private final String id;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }
}
