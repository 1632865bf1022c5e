package unnamed;

/** What the home screen's banner shows: nothing, missing permissions, or a low alarm volume. */
public enum BannerState {
    NONE,
    PERMISSION,
    LOW_ALARM_VOLUME
}
