/*
 * Plays a local video file through an Android MediaPlayer onto a Surface, using a state machine
 * with one PlayerState object per state code. On a dedicated HandlerThread, each state's
 * checkTransition compares PlayerModel.requestedState with where it stands and requests at most
 * one next step, for example IDLE to INITIALIZED to PREPARED to STARTED. perform makes that
 * state's MediaPlayer call and records the outcome through changeState. Entering ERROR releases
 * the MediaPlayer and surface, and ErrorState sends every other target back through IDLE. The
 * progress listener receives each new state code, and while STARTED a runnable reports duration
 * and position to the size listener every 200 ms.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

public class Mp4Player {

    /**
     * State codes 0 to 8; stateFor maps each code to its PlayerState subclass, and the same codes
     * are what the progress listener receives.
     */
    public static final int IDLE = 0;
    public static final int INITIALIZED = 1;
    public static final int PREPARED = 2;
    public static final int STARTED = 3;
    public static final int PAUSED = 4;
    public static final int COMPLETED = 5;
    public static final int STOPPED = 6;
    public static final int RELEASED = 7;
    public static final int ERROR = 8;
    private final String TAG = "Mp4Player";

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public interface VideoSizeListener {
        void onVideoSize(int width, int height);
    }

    /**
     * Owns a HandlerThread whose name carries the creation time in milliseconds; state tasks,
     * listener callbacks and progress polling are posted to it.
     */
    public class PlaybackThread {
        public HandlerThread thread;
        public Handler handler;

        public PlaybackThread() {
            thread = new HandlerThread(StringBuilders.of("Mp4Thread_").append(System.currentTimeMillis()).toString());
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public static void post(PlaybackThread player, final Runnable runnable) {
            // Runs the runnable inline when already on the playback thread, so a step issued from
            // inside another step finishes before the caller continues; from any other thread it
            // is queued on the looper.
            if (player.thread.getId() == Thread.currentThread().getId()) {
                runnable.run();
            } else {
                player.handler.post(runnable);
            }
        }
    }

    /**
     * Shared state of one player: the target surface, the playback thread, lazily built state
     * objects, the state last recorded (currentState) and the state asked for (requestedState).
     * Both states start at IDLE.
     */
    public class PlayerModel {
        public Surface surface;
        public PlaybackThread playbackThread;
        public Runnable progressRunnable;
        public HashMap<Integer, PlayerState> states = new HashMap<Integer, PlayerState>();
        public int currentState = IDLE;
        public int requestedState = IDLE;

        public PlayerModel() {
            playbackThread = new PlaybackThread();
            // Reports the duration and current position (0 when there is no MediaPlayer) to the
            // size listener. It re-posts itself every 200 ms while currentState is STARTED; in any
            // other state it removes its queued copies and stops.
            this.progressRunnable = new Runnable() {
                @Override
                public void run () {
                    int duration = Mp4Player.this.duration;
                    int currentPosition = 0;
                    if (mediaPlayer != null) {
                        currentPosition = mediaPlayer.getCurrentPosition();
                    }
                    dispatchVideoSize(duration, currentPosition);
                    if (currentState == STARTED) {
                        playbackThread.handler.postDelayed(this, 200);
                    } else {
                        playbackThread.handler.removeCallbacks(this);
                    }
                }
            };
        }

        /**
         * Starting posts the runnable at once, inline when on the playback thread. Stopping only
         * removes queued copies; a run already executing still checks currentState itself.
         */
        public void setProgressTracking(boolean tracking) {
            if (tracking) {
                PlaybackThread.post(playbackThread, this.progressRunnable);
            } else {
                playbackThread.handler.removeCallbacks(this.progressRunnable);
            }
        }

        /**
         * Builds each PlayerState on first use and caches it by code, so repeated steps reuse one
         * instance per state. An unknown code returns null and is not cached.
         */
        public static PlayerState stateFor(PlayerModel model, int state) {
            PlayerState playerState = null;
            if (model.states.containsKey(state)) {
                playerState = model.states.get(state);
            } else {
                switch (state) {
                    case IDLE:
                        // State classes are inner classes of Mp4Player, so they are created
                        // through the outer instance and read its mediaPlayer and model fields.
                        playerState = model.outerPlayer().new IdleState();
                        break;
                    case INITIALIZED:
                        playerState = model.outerPlayer().new InitializedState();
                        break;
                    case PREPARED:
                        playerState = model.outerPlayer().new PreparedState();
                        break;
                    case STARTED:
                        playerState = model.outerPlayer().new StartedState();
                        break;
                    case PAUSED:
                        playerState = model.outerPlayer().new PausedState();
                        break;
                    case COMPLETED:
                        playerState = model.outerPlayer().new CompletedState();
                        break;
                    case STOPPED:
                        playerState = model.outerPlayer().new StopState();
                        break;
                    case RELEASED:
                        playerState = model.outerPlayer().new ReleaseState();
                        break;
                    case ERROR:
                        playerState = model.outerPlayer().new ErrorState();
                        break;
                }
                if (playerState != null) {
                    model.states.put(state, playerState);
                }
            }
            return playerState;
        }

        /**
         * Queues a StateTransitionTask for this model and state on the playback thread, or runs it
         * inline when already there.
         */
        public static void dispatchState(final PlayerModel model, final int state) {
            PlaybackThread.post(model.playbackThread, new StateTransitionTask(model, state));
        }

        /**
         * Re-evaluates the current state against requestedState on the playback thread.
         * checkTransition requests at most one step, so reaching a distant target takes several
         * rounds.
         */
        public void runCurrentState() {
            PlaybackThread.post(playbackThread, new Runnable() {
                @Override
                public void run () {
                    PlayerState currentPlayerState = stateFor(PlayerModel.this, currentState);
                    if (currentPlayerState != null) {
                        currentPlayerState.checkTransition();
                    }
                }
            });
        }

        private Mp4Player outerPlayer() {
            return Mp4Player.this;
        }
    }

    /**
     * Base of the nine states. checkTransition picks the next step toward model.requestedState,
     * and perform makes this state's MediaPlayer call, returning false when it could not act.
     */
    public abstract class PlayerState {
        public void requestState(int state) {
            // Before Mp4Player's constructor has set model, the request is silently dropped.
            if (model != null) {
                PlayerModel.dispatchState(model, state);
            }
        }

        /**
         * Records a new state. It queues a StateUpdateTask, sends the state code to the progress
         * listener, runs progress polling only for STARTED, and for ERROR tears down the
         * MediaPlayer and surface.
         */
        public void changeState(int state) {
            PlaybackThread.post(model.playbackThread, new StateUpdateTask(model, state));
            dispatchProgress(state);
            if (state == STARTED) {
                model.setProgressTracking(true);
            } else {
                model.setProgressTracking(false);
            }
            if (state == ERROR) {
                // After this release, mediaPlayer is null until IdleState.perform builds a fresh
                // one, which is why recovery goes through IDLE.
                releasePlayer();
            }
        }

        public abstract boolean checkTransition();
        public abstract boolean perform();

        /**
         * Resets, releases and nulls the MediaPlayer, then releases and clears the model's
         * surface. With no MediaPlayer nothing happens, not even to the surface. Once the surface
         * is cleared, INITIALIZED cannot succeed until a new one is set.
         */
        public synchronized void releasePlayer() {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                Surface surface = model.surface;
                if (surface != null) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    surface.release();
                    model.surface = null;
                }
            }
        }
    }

    public class IdleState extends PlayerState {
        @Override
        public boolean checkTransition() {
            // Every target other than IDLE or RELEASED first needs INITIALIZED, so that is the
            // only forward step requested from here.
            switch (model.requestedState) {
                case INITIALIZED:
                case PREPARED:
                case STARTED:
                case PAUSED:
                case COMPLETED:
                case STOPPED:
                    this.requestState(INITIALIZED);
                    break;
                case RELEASED:
                    this.requestState(RELEASED);
                    break;
                case IDLE:
                    break;
            }
            return true;
        }

        @Override
        public boolean perform() {
            // RELEASED and ERROR leave mediaPlayer null, so the first step out of them creates a
            // new instance here.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // Coming back from another state, the player is reset before IDLE is recorded; if it
            // is already IDLE, nothing is recorded.
            if (model.currentState != IDLE) {
                mediaPlayer.reset();
                changeState(IDLE);
            }
            return true;
        }
    }

    public class InitializedState extends PlayerState {
        @Override
        public boolean checkTransition() {
            // INITIALIZED moves forward through PREPARED for every playing or stopped target, and
            // back through IDLE when IDLE is wanted.
            switch (model.requestedState) {
                case PREPARED:
                case STARTED:
                case PAUSED:
                case COMPLETED:
                case STOPPED:
                    this.requestState(PREPARED);
                    break;
                case RELEASED:
                    this.requestState(RELEASED);
                    break;
                case IDLE:
                    this.requestState(IDLE);
                    break;
                case INITIALIZED:
                    break;
            }
            return true;
        }

        @Override
        @TargetApi(14)
        public boolean perform() {
            final PlayerModel model = Mp4Player.this.model;
            if (mediaPlayer != null) {
                Surface surface = model.surface;
                // All preconditions must hold: a MediaPlayer, current state IDLE, a surface, a
                // non-empty path and an existing regular file. If any fails, it returns false
                // without recording a state.
                if (model.currentState == IDLE && surface != null) {
                    if (!TextUtils.isEmpty(path)) {
                        boolean bReady = false;
                        File file = new File(path);
                        if (file.exists() && !file.isDirectory()) {
                            bReady = true;
                        }
                        if (bReady) {
                            try {
                                // Audio plays on the music stream only when it is enabled and at
                                // least one channel is above 0. Otherwise both volumes are set to
                                // 0; for example, audioEnabled with volumes 0 and 0 ends up muted.
                                if (audioEnabled && (leftVolume > 0 || rightVolume > 0)) {
                                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    mediaPlayer.setVolume(leftVolume, rightVolume);
                                } else {
                                    mediaPlayer.setVolume(0, 0);
                                }
                                mediaPlayer.setLooping(looping);
                                // Moves to ERROR on the playback thread, then forwards to
                                // errorListener. Throwables from the listener are only logged.
                                // Returning true keeps MediaPlayer from also invoking the
                                // completion listener.
                                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(final MediaPlayer mediaPlayer, final int arg1, final int arg2) {
                                        PlaybackThread.post(Mp4Player.this.model.playbackThread, new Runnable() {
                                            @Override
                                            public void run() {
                                                Mp4Player.InitializedState.this.changeState(ERROR);
                                            }
                                        });

                                        try {
                                            if (errorListener != null) {
                                                errorListener.onError(mediaPlayer, arg1, arg2);
                                            }
                                        } catch (Throwable t) {
                                            Log.d(TAG, StringBuilders.of("media player onError: ").append(t.getMessage()).toString());
                                        }
                                        return true;
                                    }
                                });
                                // Completion is recorded on the playback thread, and the size
                                // listener is told that the position equals the duration, e.g.
                                // (30000, 30000) for a 30-second clip.
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        PlaybackThread.post(Mp4Player.this.model.playbackThread, new Runnable() {
                                            @Override
                                            public void run() {
                                                Mp4Player.InitializedState.this.changeState(COMPLETED);
                                            }
                                        });
                                        Mp4Player.this.dispatchVideoSize(duration, duration);
                                    }
                                });
                                mediaPlayer.setSurface(surface);
                                // The descriptor is handed to MediaPlayer before the stream is
                                // closed; the finally block closes it even when setDataSource
                                // throws.
                                FileInputStream fis = new FileInputStream(path);
                                try {
                                    mediaPlayer.setDataSource(fis.getFD());
                                } finally {
                                    fis.close();
                                }
                                // Clearing duration makes PreparedState read it again from the
                                // newly set source.
                                duration = 0;
                                changeState(INITIALIZED);
                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                this.changeState(ERROR);
                                return false;
                            }
                        }
                    }
                }
            }
            return false;
        }
    }

    public class PreparedState extends PlayerState {
        @Override
        public boolean checkTransition() {
            // From PREPARED, any playing target goes to STARTED, STOPPED is reachable directly,
            // and IDLE or INITIALIZED must first go back to IDLE.
            switch (model.requestedState) {
                case STARTED:
                case PAUSED:
                case COMPLETED:
                    this.requestState(STARTED);
                    break;
                case RELEASED:
                    this.requestState(RELEASED);
                    break;
                case STOPPED:
                    this.requestState(STOPPED);
                    break;
                case IDLE:
                case INITIALIZED:
                    this.requestState(IDLE);
                    break;
                case PREPARED:
                    break;
            }
            return true;
        }

        @Override
        public boolean perform() {
            if (mediaPlayer != null) {
                // prepare runs synchronously and is allowed only from INITIALIZED or after a stop;
                // any other state returns false without a change.
                if (model.currentState == INITIALIZED || model.currentState == STOPPED) {
                    try {
                        mediaPlayer.prepare();
                        // Duration is read only while unknown. A value of 24 hours or more
                        // (86,400,000 ms) is stored as 0, e.g. 90,000,000 becomes 0 while 125,000
                        // stays.
                        if (duration <= 0) {
                            duration = mediaPlayer.getDuration();
                            if (duration >= 24 * 60 * 60 * 1000) {
                                duration = 0;
                            }
                            Log.d(TAG, "media player getDuration " + duration);
                        }
                        changeState(PREPARED);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.changeState(ERROR);
                        return false;
                    }
                }
            }
            return false;
        }
    }

    public class StartedState extends PlayerState {
        @Override
        public boolean checkTransition() {
            // A running player can pause, stop (also when PREPARED is wanted, since prepare is
            // allowed after a stop) or go back to IDLE.
            switch (model.requestedState) {
                case PAUSED:
                    this.requestState(PAUSED);
                    break;
                case STOPPED:
                case PREPARED:
                    this.requestState(STOPPED);
                    break;
                case RELEASED:
                    this.requestState(RELEASED);
                    break;
                case IDLE:
                case INITIALIZED:
                    this.requestState(IDLE);
                    break;
                case STARTED:
                    break;
            }
            return true;
        }

        @Override
        public boolean perform() {
            if (mediaPlayer != null) {
                // start is called from PREPARED, PAUSED or COMPLETED. Already STARTED counts as
                // success with no call. Anything else, or a missing MediaPlayer, becomes ERROR.
                if (model.currentState == PREPARED || model.currentState == PAUSED || model.currentState == COMPLETED) {
                    mediaPlayer.start();
                    changeState(STARTED);
                    return true;
                }
            }
            if (model.currentState == STARTED) {
                return true;
            }
            this.changeState(ERROR);
            return false;
        }
    }

    public class PausedState extends PlayerState {
        @Override
        public boolean checkTransition() {
            // From PAUSED, STARTED or COMPLETED targets resume playback, while PREPARED and
            // STOPPED targets stop first.
            switch (model.requestedState) {
                case STARTED:
                case COMPLETED:
                    this.requestState(STARTED);
                    break;
                case STOPPED:
                case PREPARED:
                    this.requestState(STOPPED);
                    break;
                case RELEASED:
                    this.requestState(RELEASED);
                    break;
                case IDLE:
                case INITIALIZED:
                    this.requestState(IDLE);
                    break;
                case PAUSED:
                    break;
            }
            return true;
        }

        @Override
        public boolean perform() {
            if (mediaPlayer != null) {
                // Only a running player can pause; any other state, including PAUSED itself, is
                // recorded as ERROR.
                if (model.currentState == STARTED) {
                    mediaPlayer.pause();
                    changeState(PAUSED);
                    return true;
                }
            }
            changeState(ERROR);
            return false;
        }
    }

    public class CompletedState extends PlayerState {
        @Override
        public boolean checkTransition() {
            switch (model.requestedState) {
                case STARTED:
                case PAUSED:
                    this.requestState(STARTED);
                    break;
                case RELEASED:
                    this.requestState(RELEASED);
                    break;
                case IDLE:
                case INITIALIZED:
                    this.requestState(IDLE);
                    break;
                case STOPPED:
                case PREPARED:
                    this.requestState(STOPPED);
                    break;
                case COMPLETED:
                    break;
            }
            return true;
        }

        @Override
        public boolean perform() {
            if (mediaPlayer != null) {
                // No MediaPlayer call is made; COMPLETED is only recorded, and only from STARTED,
                // otherwise ERROR.
                if (model.currentState == STARTED) {
                    changeState(COMPLETED);
                    return true;
                }
            }
            changeState(ERROR);
            return false;
        }
    }

    public class StopState extends PlayerState {
        @Override
        public boolean checkTransition() {
            // After a stop, every playing target needs PREPARED again; a STOPPED or ERROR target
            // requests nothing.
            switch (model.requestedState) {
                case PREPARED:
                case STARTED:
                case PAUSED:
                case COMPLETED:
                    this.requestState(PREPARED);
                    break;
                case RELEASED:
                    this.requestState(RELEASED);
                    break;
                case IDLE:
                case INITIALIZED:
                    this.requestState(IDLE);
                    break;
            }
            return true;
        }

        @Override
        public boolean perform() {
            if (mediaPlayer != null) {
                // stop is accepted from any prepared or playing state; otherwise, including when
                // there is no MediaPlayer, the result is ERROR.
                if (model.currentState == PREPARED || model.currentState == STARTED
                        || model.currentState == PAUSED || model.currentState == COMPLETED) {
                    mediaPlayer.stop();
                    changeState(STOPPED);
                    return true;
                }
            }
            changeState(ERROR);
            return false;
        }
    }

    public class ReleaseState extends PlayerState {
        @Override
        public boolean checkTransition() {
            // Leaving RELEASED always restarts from IDLE, where a new MediaPlayer is created;
            // RELEASED and ERROR targets request nothing.
            switch (model.requestedState) {
                case IDLE:
                case INITIALIZED:
                case PREPARED:
                case STARTED:
                case PAUSED:
                case COMPLETED:
                case STOPPED:
                    this.requestState(IDLE);
                    break;
            }
            return true;
        }

        @Override
        public boolean perform() {
            // Once RELEASED, perform does nothing and still reports success, so the player is not
            // released twice.
            if (model.currentState != RELEASED) {
                releasePlayer();
                changeState(RELEASED);
            }
            return true;
        }
    }

    public class ErrorState extends PlayerState {
        @Override
        public boolean checkTransition() {
            // Every recovery from ERROR, even toward RELEASED, passes through IDLE first;
            // IdleState then requests the next step.
            switch (model.requestedState) {
                case PREPARED:
                case STARTED:
                case PAUSED:
                case COMPLETED:
                case STOPPED:
                case IDLE:
                case INITIALIZED:
                case RELEASED:
                    this.requestState(IDLE);
                    break;
                case ERROR:
                    break;
            }
            return true;
        }

        @Override
        public boolean perform() {
            // changeState(ERROR) releases the player, so it runs only on first entry.
            if (model.currentState != ERROR) {
                changeState(ERROR);
            }
            return true;
        }
    }

    /**
     * Path, volumes, looping and audioEnabled are read only in InitializedState.perform, so
     * changes take effect at the next INITIALIZED step.
     */
    public boolean audioEnabled = true;
    public String path;
    /**
     * Duration in milliseconds, 0 until PreparedState reads it; it is also passed to the size
     * listener.
     */
    public int duration;
    public MediaPlayer mediaPlayer;
    public MediaPlayer.OnErrorListener errorListener;
    public ProgressListener progressListener;
    public PlayerModel model;
    public boolean autoStart = true;
    public boolean looping = false;
    public float leftVolume = 0.5f;
    public float rightVolume = 0.5f;
    public VideoSizeListener sizeListener;

    /**
     * Creating the model starts the playback HandlerThread; IdleState reuses the MediaPlayer made
     * here instead of creating another.
     */
    public Mp4Player (Context context) {
        this.mediaPlayer = new MediaPlayer();
        this.model = new PlayerModel();
    }

    /**
     * Sends a state code through ThreadUtils.post; the listener field is read when the runnable
     * runs, so one that is null at that moment misses the code.
     */
    public final void dispatchProgress(final int progress) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (progressListener != null) {
                    progressListener.onProgress(progress);
                }
            }
        });
    }

    /**
     * Same pattern for the size listener, which here receives a duration and a position in
     * milliseconds.
     */
    public final void dispatchVideoSize(final int width, final int height) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (sizeListener != null) {
                    sizeListener.onVideoSize(width, height);
                }
            }
        });
    }

    /**
     * Entry point for callers: queues a TargetStateTask with the given state on the playback
     * thread.
     */
    public void postState(int state) {
        PlaybackThread.post(model.playbackThread, new TargetStateTask(model, state));
    }
}
