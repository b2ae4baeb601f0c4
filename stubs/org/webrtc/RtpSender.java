// Stand-in for org.webrtc.RtpSender (WebRTC for Android), test class path only: what addTrack
// returns; it sends nothing.
package org.webrtc;

public class RtpSender {
}
