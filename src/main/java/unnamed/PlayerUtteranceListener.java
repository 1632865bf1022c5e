package unnamed;

import android.speech.tts.UtteranceProgressListener;

/** Engine progress for the player's current utterance, handed to the main thread. */
public final class PlayerUtteranceListener extends UtteranceProgressListener {
    public final VoiceSentencePlayer player;

    public PlayerUtteranceListener(VoiceSentencePlayer player) {
        this.player = player;
    }

    @Override
    public void onStart(String id) {
    }

    /** A normal end: the speech is over, so the success callback runs once. */
    @Override
    public void onDone(String id) {
        player.mainHandler.post(() -> {
            if (!player.released && !player.finished && id != null && id.equals(player.utteranceId)) {
                player.finished = true;
                player.stopPlayback();
                player.onSuccess.invoke();
            }
        });
    }

    @Override
    public void onError(String id) {
        player.mainHandler.post(() -> {
            if (!player.released && id != null && id.equals(player.utteranceId)) {
                player.tryNextEngine();
            }
        });
    }

    @Override
    public void onError(String id, int errorCode) {
        onError(id);
    }
}
