/*
 * Declares only the nested Listener through which a player reports preparation, pause, completion,
 * info and errors.
 */
package app.common.core.module.video;

public interface VideoPlayer {

    interface Listener {
        void onError(int what);

        void onPaused(long position);

        void onCompletion();

        void onInfo();

        void onPrepared();
    }
}
