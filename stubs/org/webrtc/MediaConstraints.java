// Stand-in for org.webrtc.MediaConstraints (WebRTC for Android), test class path only; the engine
// passes it empty.
package org.webrtc;

public class MediaConstraints {
}
