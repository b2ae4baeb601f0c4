/*
 * Runs one audio-only WebRTC peer connection and turns the library's callback-based SDP steps into
 * suspend calls. start must come first: it builds the connection, attaches a microphone track, and
 * forwards each locally gathered candidate as sdp, mid and line index. The calling side then uses
 * offer and later acceptAnswer, while the answering side uses answer. Both paths end in
 * releaseHeld, which sets remoteSet and flushes the candidates that addIce queued. The held list's
 * monitor guards both held and remoteSet, and stop clears them before it disposes the connection
 * and the audio source.
 */
package io.zenvonor.varlist.calls

import android.content.Context
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.webrtc.AudioSource
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/**
 * One audio-only peer connection at a time. start opens it with the local microphone track and
 * hands every local ICE candidate to its callback; remote candidates that arrive before start or
 * before the remote description is set are held and added once it is.
 */
class WebRtcEngine(private val context: Context) {
    /**
     * Built on first use, so the native library is set up only when the first call starts.
     * initialize has to run before the builder, which is why both sit in the same lazy block. It
     * uses the application context, so no activity is held.
     */
    private val factory: PeerConnectionFactory by lazy {
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(context.applicationContext).createInitializationOptions(),
        )
        PeerConnectionFactory.builder().createPeerConnectionFactory()
    }
    private var connection: PeerConnection? = null
    private var source: AudioSource? = null
    /** Remote candidates waiting for the remote description; guarded by itself. */
    private val held = mutableListOf<IceCandidate>()
    /**
     * False until the remote description has been applied to the current connection. It is read
     * and written only inside synchronized(held), so addIce and releaseHeld always agree on
     * whether a candidate is queued or added.
     */
    private var remoteSet = false

    fun start(onIce: (String, String, Int) -> Unit) {
        // A connection still open from an earlier call is replaced; held candidates stay.
        connection?.dispose()
        source?.dispose()
        // Reset under the lock, so a candidate arriving while the new connection is built is
        // queued instead of being added to a connection that has no remote description yet.
        synchronized(held) { remoteSet = false }
        // No ICE servers: host candidates only.
        val config = PeerConnection.RTCConfiguration(emptyList())
        val pc =
            factory.createPeerConnection(
                config,
                object : PeerConnection.Observer {
                    // Runs on the library's thread whenever a local candidate is found, which can
                    // happen while offer or answer is still suspended; the callback must pass it
                    // to the peer.
                    override fun onIceCandidate(candidate: IceCandidate) = onIce(candidate.sdp, candidate.sdpMid, candidate.sdpMLineIndex)

                    override fun onSignalingChange(state: PeerConnection.SignalingState) {}

                    override fun onIceConnectionChange(state: PeerConnection.IceConnectionState) {}

                    override fun onIceConnectionReceivingChange(receiving: Boolean) {}

                    override fun onIceGatheringChange(state: PeerConnection.IceGatheringState) {}

                    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>) {}

                    override fun onAddStream(stream: MediaStream) {}

                    override fun onRemoveStream(stream: MediaStream) {}

                    override fun onDataChannel(channel: DataChannel) {}

                    override fun onRenegotiationNeeded() {}
                },
            )!!
        val audio = factory.createAudioSource(MediaConstraints())
        // The track is added before any offer or answer is created, so the generated SDP carries
        // an audio section.
        pc.addTrack(factory.createAudioTrack("audio0", audio))
        source = audio
        connection = pc
    }

    /**
     * Suspends until the offer is created and then set as the local description. Setting it is
     * what lets the local candidates reach onIce. A library failure surfaces as
     * IllegalStateException with the library's message. Calling this before start throws at
     * connection!!.
     */
    suspend fun offer(): String {
        val pc = connection!!
        val offer = create { pc.createOffer(it, MediaConstraints()) }
        set { pc.setLocalDescription(it, offer) }
        return offer.description
    }

    /**
     * The remote offer has to be applied before createAnswer. Candidates that came with or before
     * the offer are added right after that, before the answer is built and returned.
     */
    suspend fun answer(remoteOffer: String): String {
        val pc = connection!!
        set { pc.setRemoteDescription(it, SessionDescription(SessionDescription.Type.OFFER, remoteOffer)) }
        releaseHeld(pc)
        val answer = create { pc.createAnswer(it, MediaConstraints()) }
        set { pc.setLocalDescription(it, answer) }
        return answer.description
    }

    /**
     * Not suspending: the held candidates are released from the library's callback once the answer
     * is set. A set failure calls the observer's default onFailure, which does nothing. Without a
     * connection, the call returns at once.
     */
    fun acceptAnswer(sdp: String) {
        val pc = connection ?: return
        pc.setRemoteDescription(
            observer(onSet = { releaseHeld(pc) }),
            SessionDescription(SessionDescription.Type.ANSWER, sdp),
        )
    }

    fun addIce(
        candidate: String,
        sdpMid: String,
        index: Int,
    ) {
        // IceCandidate takes mid, index, sdp: a different order from this method's parameters.
        val ice = IceCandidate(sdpMid, index, candidate)
        synchronized(held) {
            val pc = connection
            // Example: a candidate arriving between offer and acceptAnswer finds remoteSet false
            // and waits in held; one arriving after releaseHeld is added at once.
            if (pc == null || !remoteSet) held += ice else pc.addIceCandidate(ice)
        }
    }

    /**
     * The queued candidates are cleared first, so none carry over into the next start. A second
     * stop finds both references null and only clears an empty list.
     */
    fun stop() {
        synchronized(held) {
            held.clear()
            remoteSet = false
        }
        connection?.dispose()
        source?.dispose()
        connection = null
        source = null
    }

    /** Marks the remote description set and adds the candidates held for it. */
    private fun releaseHeld(pc: PeerConnection) {
        // Adds candidates in arrival order, then empties the list, all under the same lock addIce
        // takes, so no candidate slips in between the flag change and the flush.
        synchronized(held) {
            remoteSet = true
            held.forEach { pc.addIceCandidate(it) }
            held.clear()
        }
    }

    /**
     * Bridges one create call: the observer resumes the coroutine with the description or with an
     * IllegalStateException. Cancelling the coroutine does not stop the library's work.
     */
    private suspend fun create(call: (SdpObserver) -> Unit): SessionDescription =
        suspendCancellableCoroutine { cont ->
            call(
                observer(
                    onCreate = { cont.resume(it) },
                    onFailure = { cont.resumeWithException(IllegalStateException(it)) },
                ),
            )
        }

    /**
     * The same bridge for setLocalDescription and setRemoteDescription, which report success
     * without a value.
     */
    private suspend fun set(call: (SdpObserver) -> Unit) {
        suspendCancellableCoroutine { cont ->
            call(
                observer(
                    onSet = { cont.resume(Unit) },
                    onFailure = { cont.resumeWithException(IllegalStateException(it)) },
                ),
            )
        }
    }

    /**
     * Every callback defaults to doing nothing, so each caller passes only the ones it needs;
     * create and set failures share onFailure.
     */
    private fun observer(
        onCreate: (SessionDescription) -> Unit = {},
        onSet: () -> Unit = {},
        onFailure: (String) -> Unit = {},
    ) = object : SdpObserver {
        override fun onCreateSuccess(description: SessionDescription) = onCreate(description)

        override fun onSetSuccess() = onSet()

        override fun onCreateFailure(error: String) = onFailure(error)

        override fun onSetFailure(error: String) = onFailure(error)
    }
}
