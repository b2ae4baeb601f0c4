// Stand-in for org.webrtc.SdpObserver (WebRTC for Android), test class path only; same interface.
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
