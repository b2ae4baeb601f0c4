// Stand-in for org.webrtc.SessionDescription (WebRTC for Android), test class path only: a type and
// the SDP text, as the real class holds them.
package org.webrtc;

public class SessionDescription {
    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }

    public enum Type { OFFER, ANSWER }
}
