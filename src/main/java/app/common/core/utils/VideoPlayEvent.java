/*
 * Immutable event, posted on the bus, that carries one on/off flag for video playback.
 */
package app.common.core.utils;

public class VideoPlayEvent {
    private final boolean active;

    public VideoPlayEvent(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
