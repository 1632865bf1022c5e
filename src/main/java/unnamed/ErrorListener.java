package unnamed;

import android.media.MediaPlayer;

/** The pre-bell sound failed: the sentence is spoken without it. */
public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final VoiceSentencePlayer player;

    public ErrorListener(VoiceSentencePlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        player.releasePlayer(mp);
        if (!player.released) {
            player.speakText();
        }
        return true;
    }
}
