/*
 * Called when the bell's MediaPlayer finishes. It passes that player to releasePlayer, then starts
 * speech.
 */
package unnamed;

import android.media.MediaPlayer;

/** The pre-bell sound ended: the sentence is spoken next. */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final VoiceSentencePlayer player;

    public CompletionListener(VoiceSentencePlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.releasePlayer(mp);
        // The flag is read after releasePlayer(mp), so speech starts only if the player is not
        // marked released at that point.
        if (!player.released) {
            player.speakText();
        }
    }
}
