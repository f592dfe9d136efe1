/*
 * Bridges platform MediaController callbacks to the ProxyCallback interface: createCallback wraps
 * an implementation in an adapter that subclasses MediaController.Callback, and each framework
 * event is forwarded to the matching method. Volume changes are flattened to plain ints, with the
 * stream type worked out from the session's AudioAttributes by PlaybackInfoUtils. createCallback
 * returns Object, and ProxyCallback takes Object for state and metadata, so callers can register
 * and receive callbacks without naming those framework types.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.List;

public class MediaControllerCallbacks {

    /**
     * The result is a MediaController.Callback and has to be cast back to that type to be
     * registered with a controller.
     */
    public static Object createCallback(ProxyCallback callback) {
        return new ProxyCallbackAdapter<>(callback);
    }

    public static class PlaybackInfoUtils {
        /**
         * Throws ClassCastException if info is not a MediaController.PlaybackInfo.
         */
        public static AudioAttributes getAudioAttributes2(Object info) {
            return ((MediaController.PlaybackInfo) info).getAudioAttributes();
        }

        public static int getStreamType(Object info) {
            return getStreamTypeFromAttributes(getAudioAttributes2(info));
        }

        // Maps audio attributes to the matching legacy stream type.
        public static int getStreamTypeFromAttributes(AudioAttributes attrs) {
            // Flag checks run before the usage switch, so they win: an alarm usage carrying the
            // audibility-enforced flag returns 7, not STREAM_ALARM.
            if ((attrs.getFlags() & AudioAttributes.FLAG_AUDIBILITY_ENFORCED) == 1) {
                // system enforced stream
                return 7;
            }
            if ((attrs.getFlags() & 4) == 4) {
                // bluetooth SCO stream
                return 6;
            }
            // Each notification-family usage collapses to STREAM_NOTIFICATION; any usage not
            // listed, such as USAGE_MEDIA or USAGE_GAME, falls to STREAM_MUSIC.
            switch (attrs.getUsage()) {
                case AudioAttributes.USAGE_ASSISTANCE_SONIFICATION: return AudioManager.STREAM_SYSTEM;
                case AudioAttributes.USAGE_VOICE_COMMUNICATION: return AudioManager.STREAM_VOICE_CALL;
                case AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING: return AudioManager.STREAM_DTMF;
                case AudioAttributes.USAGE_ALARM: return AudioManager.STREAM_ALARM;
                case AudioAttributes.USAGE_NOTIFICATION_RINGTONE: return AudioManager.STREAM_RING;
                case AudioAttributes.USAGE_NOTIFICATION:
                case AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_REQUEST:
                case AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT:
                case AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_DELAYED:
                case AudioAttributes.USAGE_NOTIFICATION_EVENT: return AudioManager.STREAM_NOTIFICATION;
                default: return AudioManager.STREAM_MUSIC;
            }
        }
    }

    public static class ProxyCallbackAdapter<T extends ProxyCallback> extends MediaController.Callback {
        public final T callback;

        public ProxyCallbackAdapter(T callback) {
            this.callback = callback;
        }

        @Override
        public void onSessionDestroyed() {
            callback.onSessionDestroyed2();
        }

        @Override
        public void onSessionEvent(String event, Bundle extras) {
            // Extras are passed through MediaSessionCompat.a before the callback sees them, the
            // same as in onExtrasChanged.
            MediaSessionCompat.a(extras);
            callback.onSessionEvent2(event, extras);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            callback.onPlaybackStateChanged2(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            callback.onMetadataChanged2(metadata);
        }

        @Override
        public void onQueueChanged(List<MediaSession.QueueItem> queue) {
            callback.onQueueChanged2(queue);
        }

        @Override
        public void onQueueTitleChanged(CharSequence title) {
            callback.onQueueTitleChanged2(title);
        }

        @Override
        public void onExtrasChanged(Bundle extras) {
            MediaSessionCompat.a(extras);
            callback.onExtrasChanged2(extras);
        }

        @Override
        public void onAudioInfoChanged(MediaController.PlaybackInfo info) {
            // Sends playback type, derived stream type, volume control mode, max volume and
            // current volume as separate ints, in that order.
            callback.onAudioInfoChanged2(
                    info.getPlaybackType(),
                    PlaybackInfoUtils.getStreamType(info),
                    info.getVolumeControl(),
                    info.getMaxVolume(),
                    info.getCurrentVolume());
        }
    }

    /**
     * Mirror of the framework callback with playback state, metadata and queue typed as Object or
     * List<?>, so implementers receive the framework objects without declaring their types.
     */
    public interface ProxyCallback {
        void onSessionDestroyed2();

        void onSessionEvent2(String event, Bundle extras);

        void onPlaybackStateChanged2(Object state);

        void onMetadataChanged2(Object metadata);

        void onQueueChanged2(List<?> queue);

        void onQueueTitleChanged2(CharSequence title);

        void onExtrasChanged2(Bundle extras);

        void onAudioInfoChanged2(int type, int stream, int control, int max, int current);
    }
}
