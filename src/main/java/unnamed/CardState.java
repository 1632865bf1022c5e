package unnamed;

/** Card theme of the home list: the ordinals pick the colours in AlarmUiHelper.cardBackground. */
public enum CardState {
    LIGHT,
    DARK,
    GLASS
}
