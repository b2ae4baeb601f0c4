// Stand-in for org.webrtc.PeerConnection (WebRTC for Android), test class path only: the real one
// needs its native library, which does not load on this JVM. Only the members calls.WebRtcEngine
// calls. It carries no media: offers are SDP text built from a random session id and the added
// tracks, answers are derived from the remote offer, and setting a local description yields one
// host candidate on 127.0.0.1. Observers are called on one signaling thread, as the real API does.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PeerConnection {
    private static final ExecutorService SIGNALING = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "webrtc-stand-in-signaling");
        thread.setDaemon(true);
        return thread;
    });
    private static final Random RANDOM = new Random();
    /** Every remote candidate a stand-in connection took, for tests to read like a recording transport. */
    public static final List<String> ADDED_CANDIDATES = new CopyOnWriteArrayList<>();

    private final Observer observer;
    private final List<MediaStreamTrack> tracks = new ArrayList<>();
    private volatile SessionDescription remoteDescription;
    private volatile boolean closed;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public RtpSender addTrack(MediaStreamTrack track) {
        tracks.add(track);
        return new RtpSender();
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        SIGNALING.execute(() -> {
            if (tracks.isEmpty()) {
                sdpObserver.onCreateFailure("no tracks to offer");
                return;
            }
            StringBuilder sdp = head("actpass");
            sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n").append("a=mid:0\r\n").append("a=sendrecv\r\n");
            for (MediaStreamTrack track : tracks) sdp.append("a=msid:- ").append(track.id()).append("\r\n");
            sdp.append("a=rtpmap:111 opus/48000/2\r\n");
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        SIGNALING.execute(() -> {
            SessionDescription remote = remoteDescription;
            if (remote == null || remote.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("PeerConnection cannot create an answer in a state other than have-remote-offer");
                return;
            }
            // The answer takes the offer's media sections (m=, mid, codecs) and adds its own tracks.
            StringBuilder sdp = head("active");
            for (String line : remote.description.split("\r\n")) {
                if (line.startsWith("m=") || line.startsWith("a=mid:") || line.startsWith("a=rtpmap:")) sdp.append(line).append("\r\n");
            }
            for (MediaStreamTrack track : tracks) sdp.append("a=msid:- ").append(track.id()).append("\r\n");
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp.toString()));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        SIGNALING.execute(() -> {
            if (closed) {
                sdpObserver.onSetFailure("PeerConnection is closed");
                return;
            }
            sdpObserver.onSetSuccess();
            // Gathering starts with the local description: one host candidate for its first section.
            int port = 49152 + RANDOM.nextInt(16383);
            String candidate = "candidate:" + (RANDOM.nextInt(Integer.MAX_VALUE)) + " 1 udp 2122260223 127.0.0.1 " + port + " typ host";
            observer.onIceCandidate(new IceCandidate(mid(sdp.description), 0, candidate));
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        SIGNALING.execute(() -> {
            if (closed || !sdp.description.startsWith("v=0")) {
                sdpObserver.onSetFailure("SessionDescription is NULL or malformed");
                return;
            }
            remoteDescription = sdp;
            sdpObserver.onSetSuccess();
        });
    }

    /** As the real call: false until a remote description is set. */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (closed || remoteDescription == null) return false;
        ADDED_CANDIDATES.add(candidate.sdp);
        return true;
    }

    public void dispose() {
        closed = true;
    }

    private static StringBuilder head(String setup) {
        long sessionId = RANDOM.nextLong() & Long.MAX_VALUE;
        return new StringBuilder()
            .append("v=0\r\n")
            .append("o=- ").append(sessionId).append(" 2 IN IP4 127.0.0.1\r\n")
            .append("s=-\r\n")
            .append("t=0 0\r\n")
            .append("a=ice-ufrag:").append(Long.toString(sessionId, 36), 0, 4).append("\r\n")
            .append("a=setup:").append(setup).append("\r\n");
    }

    private static String mid(String sdp) {
        for (String line : sdp.split("\r\n")) if (line.startsWith("a=mid:")) return line.substring(6);
        return "0";
    }

    public interface Observer {
        void onIceCandidate(IceCandidate candidate);
    }

    public static class IceServer {
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }
}
