// Stand-in for org.webrtc.AudioSource (WebRTC for Android), test class path only: no microphone.
package org.webrtc;

public class AudioSource {
    public void dispose() {
    }
}
