package unnamed;

import android.speech.tts.TextToSpeech;

/** Init result of one engine (kind 0 system default, 1 named package), checked against its generation. */
public final class EngineInitListener implements TextToSpeech.OnInitListener {
    public final VoiceSentencePlayer player;
    public final int generation;
    public final byte kind;

    public EngineInitListener(VoiceSentencePlayer player, int generation, byte kind) {
        this.player = player;
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public void onInit(int status) {
        player.mainHandler.post(() -> player.onTtsInit(status, generation));
    }
}
