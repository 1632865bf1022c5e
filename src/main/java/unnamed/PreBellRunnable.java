package unnamed;

/** Speaks the sentence once the built-in pre-bell chime has had its time. */
public final class PreBellRunnable implements Runnable {
    public final VoiceSentencePlayer player;
    public final byte kind;

    public PreBellRunnable(VoiceSentencePlayer player, byte kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!player.released) {
            player.speakText();
        }
    }
}
