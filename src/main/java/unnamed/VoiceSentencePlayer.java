/*
 * Speaks a voice sentence through Android TextToSpeech, optionally after a pre-bell sound, and
 * falls back through a queue of TTS engines built in the constructor. createEngine starts the
 * engine at engineIndex and tags it with a generation number. onTtsInit receives that number back,
 * sets alarm audio usage, language, rate and pitch, and then starts playPreBell or speakText. A
 * failure that blocks speech goes to tryNextEngine, which stops the current engine, advances the
 * index and then either creates the next engine or calls finish. stopPlayback bumps generation so
 * callbacks from replaced engines are ignored, and the finished flag keeps finish from calling
 * onComplete a second time.
 */
package unnamed;

import android.app.Application;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.lorrarex.alarm.data.VoiceSentenceEntity;
import com.lorrarex.alarm.util.VoiceSentenceRepository;
import com.lorrarex.alarm.util.VoiceTtsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class VoiceSentencePlayer {

    private static final String TAG = "VoiceTtsManager";
    private static final String LEGACY_CHIME_MARKER = "__legacy_chime__";
    private static final String SYSTEM_DEFAULT_MARKER = "__system_default__";

    public final Application application;
    public final VoiceSentenceEntity sentence;
    public final Function0<Unit> onComplete;
    public final Function0<Unit> onSuccess;
    public final String sender;
    public final String recipient;
    public final int hour;
    public final int minute;
    /**
     * Handler on the main looper; it runs the delayed pre-bell step, and stopPlayback clears every
     * callback posted to it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(
        SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
    /**
     * True when the display text contains %w%, %t% or %tt%, which are the placeholders filled from
     * replacements.
     */
    public final boolean hasPlaceholders;
    /**
     * Engines to try in order; a null entry stands for the system default engine, which is created
     * without a package name.
     */
    public final List<String> engines;
    public final PlayerUtteranceListener listener;

    public volatile boolean released;
    public boolean finished;
    /**
     * Incremented by both stopPlayback and createEngine; onTtsInit drops any init callback that
     * carries a different value.
     */
    public int generation;
    public int engineIndex;
    /**
     * Optional volume on a 0 to 100 scale; when it is null, player and engine volume are left
     * unchanged and the chime uses 35.
     */
    public Integer volume;
    public TextToSpeech tts;
    public volatile MediaPlayer preBellPlayer;
    public String utteranceId;
    /**
     * Weather text and temperature used for %w%, %tt% and %t%; when this is null, those
     * placeholders become empty strings.
     */
    public WeatherResult replacements;

    public VoiceSentencePlayer(
        Application app,
        VoiceSentenceEntity voiceSentence,
        int forHour,
        int forMinute,
        String from,
        String to,
        Integer volumeIfOverride,
        Function0<Unit> whenSuccess,
        Function0<Unit> whenComplete
    ) {
        application = app;
        sentence = voiceSentence;
        hour = forHour;
        minute = forMinute;
        sender = from;
        recipient = to;
        volume = volumeIfOverride;
        onSuccess = whenSuccess;
        onComplete = whenComplete;
        String text = VoiceSentenceRepository.INSTANCE.displayText(app, voiceSentence);
        hasPlaceholders = text.contains("%w%")
            || text.contains("%t%")
            || text.contains("%tt%");
        List<String> queue = new ArrayList<String>();
        VoiceTtsManager manager = VoiceTtsManager.INSTANCE;
        Iterable<String> installed = manager.findTtsEnginePackages(app);
        String engineSetting = AppPrefs.getTtsEngine(app);
        String configured = manager.resolveConfiguredEnginePackage(app, engineSetting);
        // Engine order: configured engine (if any), then the system default, then the other installed engines.
        if (engineSetting.equals("system")) {
            queue.add(null);
        } else {
            if (configured != null) {
                queue.add(configured);
            }
            queue.add(null);
        }
        // Installed engines are appended except the configured one, so it is not queued twice;
        // e.g. a setting of com.a that resolves to com.a, with com.a and com.b installed, gives
        // [com.a, null, com.b].
        for (String pkg : installed) {
            if (!Objects.equals(pkg, configured)) {
                queue.add(pkg);
            }
        }
        engines = queue;
        listener = new PlayerUtteranceListener(this);
    }

    public final void finish() {
        // The released and finished checks turn repeated calls, such as from tryNextEngine and
        // speakText, into no-ops; stopPlayback runs before onComplete, so the engine and players
        // are already shut down when the callback fires.
        if (released || finished) return;
        finished = true;
        stopPlayback();
        onComplete.invoke();
    }

    public final void onTtsInit(int status, int initGeneration) {
        // Callbacks from an engine created under an older generation are ignored, e.g. an engine
        // tagged 3 after tryNextEngine has moved generation to 5, and so are all callbacks after
        // release.
        if (released || initGeneration != generation) return;
        // A failed init, or an engine reference that is already gone, moves on to the next engine
        // in the queue.
        if (status != TextToSpeech.SUCCESS) {
            tryNextEngine();
            return;
        }

        TextToSpeech engine = tts;
        if (engine == null) {
            tryNextEngine();
            return;
        }

        String actualEngine;
        try {
            actualEngine = engine.getDefaultEngine();
        } catch (Throwable engineThrowable) {
            actualEngine = null;
        }

        List<String> engines = this.engines;
        Log.i(
            TAG,
            "TTS initialized requested=" +
                CollectionsKt.getOrNull(engines, engineIndex) +
                " actual=" +
                actualEngine
        );

        // Failures in setting audio attributes, language, rate and pitch are only logged, and the
        // engine is still used with its own defaults.
        Throwable audioError = null;
        try {
            AudioAttributes attrs = (new android.media.AudioAttributes.Builder())
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
            engine.setAudioAttributes(attrs);
        } catch (Throwable audioThrowable) {
            audioError = audioThrowable;
        }
        if (audioError != null) {
            Log.w(TAG, "Unable to set TTS audio attributes; keep current engine", audioError);
        }

        Locale locale = Locale.getDefault();
        // LinkedHashSet keeps this order and drops duplicates, e.g. a default locale equal to
        // SIMPLIFIED_CHINESE leaves two candidates.
        Locale[] locales = new Locale[] { locale, Locale.SIMPLIFIED_CHINESE, Locale.ENGLISH };
        Set<Locale> candidates = new LinkedHashSet<>();
        Collections.addAll(candidates, locales);

        if (candidates.isEmpty()) {
            Log.w(TAG, "TTS language is unavailable; keep current engine default language");
        } else {
            Iterator<Locale> iter = candidates.iterator();
            boolean accepted = false;
            while (iter.hasNext()) {
                Locale candidate = iter.next();

                int langResult;
                try {
                    langResult = engine.setLanguage(candidate);
                } catch (Throwable langThrowable) {
                    langResult = TextToSpeech.LANG_NOT_SUPPORTED;
                }

                // The first locale whose result is neither missing data nor not supported is kept;
                // a setLanguage call that throws counts as not supported.
                if (langResult != TextToSpeech.LANG_MISSING_DATA && langResult != TextToSpeech.LANG_NOT_SUPPORTED) {
                    accepted = true;
                    break;
                }
            }
            if (!accepted) {
                Log.w(TAG, "TTS language is unavailable; keep current engine default language");
            }
        }

        Throwable rateError = null;
        try {
            float rate = sentence.getSpeechRate();
            // Rate is held within 0.2 to 2.0, so a stored 3.0 becomes 2.0; pitch below is held
            // within 0.5 to 2.0.
            float clampedRate = RangesKt.coerceIn(rate, 0.2F, 2.0F);
            engine.setSpeechRate(clampedRate);
        } catch (Throwable rateThrowable) {
            rateError = rateThrowable;
        }
        if (rateError != null) {
            Log.w(TAG, "Unable to set TTS speech rate; keep engine default", rateError);
        }

        Throwable pitchError = null;
        try {
            float pitch = sentence.getPitch();
            float clampedPitch = RangesKt.coerceIn(pitch, 0.5F, 2.0F);
            engine.setPitch(clampedPitch);
        } catch (Throwable pitchThrowable) {
            pitchError = pitchThrowable;
        }
        if (pitchError != null) {
            Log.w(TAG, "Unable to set TTS pitch; keep engine default", pitchError);
        }

        try {
            // The listener is attached before either the speech or the pre-bell starts; unlike the
            // settings above, an exception here abandons this engine for the next one.
            engine.setOnUtteranceProgressListener(listener);
            if (sentence.getPreBell()) {
                playPreBell();
            } else {
                speakText();
            }
        } catch (Throwable ex) {
            Log.w(TAG, "Unable to start TTS playback", ex);
            tryNextEngine();
        }
    }

    public final void playPreBell() {
        String uriStr = sentence.getPreBellUri();

        // A missing URI or the legacy marker plays the chime tone chosen in preferences, at the
        // override volume or 35, and then posts a PreBellRunnable 650 ms later; stopPlayback
        // removes that runnable if stopping comes first.
        if (uriStr == null || uriStr.isEmpty() || uriStr.equals(LEGACY_CHIME_MARKER)) {
            Application app = application;
            int selection = AppPrefs.getHourlyChimeTone(app);
            Integer vol = volume;
            ChimePlayer.playChime(selection, vol != null ? vol : 35, app);

            mainHandler.postDelayed(new PreBellRunnable(this, (byte) 1), 650L);
            return;
        }

        MediaPlayer player = null;
        try {
            Uri soundUri;
            // The system default marker maps to the default alarm sound; any other string is
            // parsed as a URI.
            if (uriStr.equals(SYSTEM_DEFAULT_MARKER)) {
                soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            } else {
                soundUri = Uri.parse(uriStr);
            }

            // A null URI skips the bell and speaks the text straight away.
            if (soundUri == null) {
                speakText();
                return;
            }

            // Any earlier pre-bell player is released, and any playing chime is stopped under
            // ChimePlayer.LOCK, so only this bell sounds.
            MediaPlayer previous = preBellPlayer;
            if (previous != null) {
                releasePlayer(previous);
            }
            synchronized (ChimePlayer.LOCK) {
                TonePlayer chime = ChimePlayer.currentChime;
                if (chime != null) {
                    chime.stop();
                }
                ChimePlayer.currentChime = null;
            }

            // The new player is stored in preBellPlayer before setup, so stopPlayback and
            // releasePlayer can reach it while it prepares.
            preBellPlayer = new MediaPlayer();
            player = preBellPlayer;

            AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
            player.setAudioAttributes(attrs);
            player.setDataSource(application, soundUri);

            Number volNum = volume;
            if (volNum != null) {
                // Volume maps linearly, e.g. 35 gives 0.35, while 150 is clamped to 100 and gives
                // 1.0.
                int clamped = RangesKt.coerceIn(volNum.intValue(), 0, 100);
                float volFloat = clamped / 100.0f;
                player.setVolume(volFloat, volFloat);
            }

            player.setOnPreparedListener(new PreparedListener(this, player));
            player.setOnCompletionListener(new CompletionListener(this));
            player.setOnErrorListener(new ErrorListener(this));
            // prepareAsync returns without waiting for preparation, and this method returns right
            // after it.
            player.prepareAsync();

        } catch (Throwable ex) {
            // On any setup failure the partly built player is released, and the sentence is spoken
            // without a bell unless the released flag is set.
            Log.w(TAG, "Pre-bell playback failed", ex);
            if (player != null) {
                releasePlayer(player);
            }
            if (!released) {
                speakText();
            }
        }
    }

    public final void releasePlayer(MediaPlayer player) {
        // The field is cleared only when it still holds this player, so a newer pre-bell player
        // stays referenced.
        if (preBellPlayer == player) {
            preBellPlayer = null;
        }
        // stop and release each have their own try, so a stop that throws, e.g.
        // IllegalStateException in a state where stopping is invalid, still lets release run.
        try {
            player.stop();
        } catch (Throwable ignored) {
        }
        try {
            player.release();
        } catch (Throwable ignored) {
        }
    }

    public final void stopPlayback() {
        // Bumping generation makes onTtsInit ignore any init callback still pending from the
        // engine being shut down here.
        generation++;
        utteranceId = null;
        // A null token removes every pending callback and message, including the delayed pre-bell
        // step.
        mainHandler.removeCallbacksAndMessages(null);

        MediaPlayer prePlayer = preBellPlayer;
        if (prePlayer != null) {
            releasePlayer(prePlayer);
        }

        synchronized(ChimePlayer.LOCK) {
            TonePlayer chime = ChimePlayer.currentChime;
            if (chime != null) chime.stop();
            ChimePlayer.currentChime = null;
        }

        TextToSpeech engine = tts;
        if (engine != null) {
            try { engine.stop(); } catch (Throwable ignored) {}
            try { engine.shutdown(); } catch (Throwable ignored) {}
        }
        tts = null;
    }

    public final void speakText() {
        if (released) return;

        // A negative hour or minute means there is no fixed time, so the current clock time is
        // formatted instead.
        String timeText = (hour >= 0 && minute >= 0)
            ? AppPrefs.formatTimeLocalized(hour, minute, application)
            : AppPrefs.formatTimeMillis(application, System.currentTimeMillis());

        String dateText = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        String template = VoiceSentenceRepository.INSTANCE.displayText(application, sentence);
        // %T% becomes the time, %D% the date as yyyy-MM-dd, %L% the sender and %M% the recipient;
        // the weather placeholders follow.
        template = template.replace("%T%", timeText);
        template = template.replace("%D%", dateText);
        template = template.replace("%L%", sender);

        String replaced = template.replace("%M%", recipient);

        WeatherResult weather = replacements;
        String weatherVal = (weather != null) ? weather.text : null;
        if (weatherVal == null) weatherVal = "";
        replaced = replaced.replace("%w%", weatherVal);

        WeatherResult tempWeather = replacements;
        String tempVal = (tempWeather != null) ? tempWeather.temperature : null;
        if (tempVal == null) tempVal = "";
        replaced = replaced.replace("%tt%", tempVal);

        // %t% is the bare number taken from the temperature text.
        WeatherResult numberWeather = replacements;
        // tValue stays empty when there is no weather or no match; e.g. a match of +21,5 becomes
        // 21.5.
        String tValue = "";
        if (numberWeather != null) {
            String tempStr = numberWeather.temperature;
            Regex pattern = WeatherRepository.INSTANCE.getNUMBER_PATTERN();
            MatchResult match = pattern.find(tempStr, 0);
            if (match != null) {
                tValue = match.getValue();
                tValue = StringsKt.removePrefix(tValue, "+").replace(',', '.');
            }
            if (tValue == null) tValue = "";
        }
        replaced = replaced.replace("%t%", tValue);

        // Text that is empty after substitution is not spoken, and the player finishes instead.
        if (replaced == null || replaced.isEmpty()) {
            finish();
            return;
        }

        // The nanoTime-based id is kept in utteranceId until stopPlayback clears it.
        String id = utteranceId = "lorrarex_voice_" + System.nanoTime();
        Bundle params = null;
        Number volNum = volume;
        // The override is passed as the engine's volume parameter on a 0 to 1 scale, e.g. 80 gives
        // 0.8; without an override, params stays null.
        if (volNum != null) {
            int clamped = RangesKt.coerceIn(volNum.intValue(), 0, 100);
            float volFloat = (float) clamped / 100.0f;
            params = new Bundle();
            params.putFloat("volume", volFloat);
        }

        int statusCode;
        try {
            TextToSpeech engine = tts;
            // QUEUE_FLUSH drops anything this engine still had queued; a missing engine, an ERROR
            // result or an exception each move on to the next engine.
            statusCode = (engine != null)
                ? engine.speak(replaced, TextToSpeech.QUEUE_FLUSH, params, id)
                : TextToSpeech.ERROR;
        } catch (Throwable ex) {
            Log.w(TAG, "TTS speak failed", ex);
            statusCode = TextToSpeech.ERROR;
        }

        if (statusCode == TextToSpeech.ERROR) {
            tryNextEngine();
        }
    }

    public final void tryNextEngine() {
        if (released) return;
        // The current engine is shut down before the index moves; e.g. with three engines, a
        // failure at index 2 raises the index to 3 and finish runs.
        stopPlayback();
        engineIndex++;
        if (engineIndex < engines.size()) {
            createEngine();
        } else {
            finish();
        }
    }

    public final void createEngine() {
        if (released) return;

        // getOrNull returns null both for a default-engine entry and for an index past the end;
        // the size check tells these apart and finishes only in the second case.
        String engineName = (String) CollectionsKt.getOrNull(engines, engineIndex);
        if (engineName == null && engineIndex >= engines.size()) {
            finish();
            return;
        }

        // The new generation is captured in the init listener so that onTtsInit can match this
        // engine's callback against the current value.
        generation++;
        int currentGen = generation;

        try {
            // A null entry uses the constructor without an engine package, which creates the
            // system default engine.
            if (engineName == null) {
                tts = new TextToSpeech(application, new EngineInitListener(this, currentGen, (byte) 0));
            } else {
                tts = new TextToSpeech(application, new EngineInitListener(this, currentGen, (byte) 1), engineName);
            }
        } catch (Throwable ex) {
            // If the constructor throws, the next engine is tried.
            Log.w(TAG, "Unable to create TTS engine", ex);
            tryNextEngine();
        }
    }
}
