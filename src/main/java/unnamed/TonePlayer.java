/*
 * play() builds one streaming 16-bit mono track, then synthesizes and writes each note with its
 * silent gap. stop() may run on another thread; it shares the stopped flag and the track with
 * play() under the instance lock, and whichever of the two runs second releases the track. play()
 * ends by calling stop() and clearing ChimePlayer.currentChime if it still points here.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import java.util.List;

/** Synthesizes a chime from its notes (sine tones with a short fade) and plays it at alarm usage. */
public final class TonePlayer {
    private static final int SAMPLE_RATE = 44100;
    private static final int FADE_MS = 5;

    private final int volume;
    private final List<ToneNote> notes;
    /**
     * Volatile because play() reads it between notes without taking the lock.
     */
    private volatile boolean stopped;
    private AudioTrack track;
    public Thread playThread;

    public TonePlayer(int volume, List<ToneNote> notes) {
        // Clamped, so 150 becomes 100 and -5 becomes 0.
        this.volume = Math.max(0, Math.min(100, volume));
        this.notes = notes;
    }

    /** Runs on playThread: writes each note and its gap to one streaming track. */
    public void play() {
        try {
            int minBuffer = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioTrack newTrack = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build())
                    .setAudioFormat(new AudioFormat.Builder()
                            .setSampleRate(SAMPLE_RATE)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .build())
                    .setBufferSizeInBytes(Math.max(minBuffer, 4096))
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .build();
            // If stop() ran first it found no track to release, so the new one is released here
            // instead.
            synchronized (this) {
                if (stopped) {
                    newTrack.release();
                    return;
                }
                track = newTrack;
            }
            newTrack.play();
            double amplitude = Short.MAX_VALUE * (volume / 100.0);
            for (ToneNote note : notes) {
                if (stopped) {
                    break;
                }
                // A 200 ms note gives 44100 * 200 / 1000 = 8820 samples.
                int samples = SAMPLE_RATE * Math.max(0, (int) note.durationMs) / 1000;
                // 5 ms is 220 samples; a note under 440 samples fades over half its length
                // instead, e.g. 300 samples gives a fade of 150.
                int fade = Math.min(samples / 2, SAMPLE_RATE * FADE_MS / 1000);
                // 16-bit little-endian mono PCM: the note, then its silent gap.
                byte[] pcm = new byte[2 * (samples + SAMPLE_RATE * Math.max(0, (int) note.gapAfterMs) / 1000)];
                for (int i = 0; i < samples; i++) {
                    double envelope = 1.0;
                    // With fade 0 (a note under 2 samples) neither branch runs, so there is no
                    // division by zero.
                    if (i < fade) {
                        envelope = i / (double) fade;
                    } else if (i >= samples - fade) {
                        envelope = (samples - i) / (double) fade;
                    }
                    short sample = (short) (amplitude * envelope * Math.sin(2 * Math.PI * note.freqHz * i / SAMPLE_RATE));
                    // Low byte first; the gap keeps the array's zero fill, which is silence.
                    pcm[2 * i] = (byte) sample;
                    pcm[2 * i + 1] = (byte) (sample >> 8);
                }
                newTrack.write(pcm, 0, pcm.length);
            }
        } catch (RuntimeException e) {
            android.util.Log.w("TonePlayer", "chime playback failed", e);
        } finally {
            // Runs on every exit from the try, so the track is always released.
            stop();
            synchronized (ChimePlayer.LOCK) {
                // A newer chime registered meanwhile is left in place.
                if (ChimePlayer.currentChime == this) {
                    ChimePlayer.currentChime = null;
                }
            }
        }
    }

    public void stop() {
        AudioTrack current;
        synchronized (this) {
            // Taking the track out under the lock lets only one caller release it.
            stopped = true;
            current = track;
            track = null;
        }
        if (current != null) {
            try {
                current.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            current.release();
        }
    }
}
