package unnamed;

import android.media.MediaPlayer;

/** Starts the pre-bell sound, unless the player was stopped or replaced while it prepared. */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final VoiceSentencePlayer player;
    public final MediaPlayer mediaPlayer;

    public PreparedListener(VoiceSentencePlayer player, MediaPlayer mediaPlayer) {
        this.player = player;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (player.released || player.preBellPlayer != mediaPlayer) {
            player.releasePlayer(mediaPlayer);
        } else {
            mediaPlayer.start();
        }
    }
}
