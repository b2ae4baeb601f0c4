// Stand-in for org.webrtc.AudioTrack (WebRTC for Android), test class path only: no media.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }
}
