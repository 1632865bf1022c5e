package unnamed;

/** Kind 4: the chime thread's body, which plays the tone steps. */
public final class DispatchRunnable implements Runnable {
    public final TonePlayer player;
    public final byte kind;

    public DispatchRunnable(TonePlayer player, byte kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public void run() {
        player.play();
    }
}
