package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ChimePlayer {
    public static final List chimeSets;
    public static final ArrayList chimeNames;
    public static TonePlayer currentChime;
    public static final Object LOCK;

    /**
     * Starting a chime stops the current one, so only the newest stays current. The fallback reads
     * index 0, so chimeSets must never be empty.
     */
    public static void playChime(int index, int volume, Context context) {
        List sets = chimeSets;
        ValuePair chime = (ValuePair) ListUtils.getOrNull(index, sets);
        List steps;
        // Unknown index falls back to the first chime
        if (chime == null || (steps = (List) chime.second) == null) {
            steps = (List) ((ValuePair) sets.get(0)).second;
        }
        final TonePlayer t = new TonePlayer(volume, steps);
        // The swap is done under LOCK so that two concurrent calls cannot both leave their chimes
        // running.
        synchronized (LOCK) {
            if (currentChime != null) {
                currentChime.stop();
            }
            currentChime = t;
        }
        final Thread t2 = new Thread(new DispatchRunnable(t, (byte) 4));
        t2.setName("LorraRex-Chime");
        // As a daemon thread, it does not keep the process alive. playThread is assigned before
        // start.
        t2.setDaemon(true);
        t.playThread = t2;
        t2.start();
    }

    static {
        chimeSets = CollectionUtils.listOf(new ValuePair[]{new ValuePair("\u53cc\u6ef4", CollectionUtils.listOf(new ToneNote[]{new ToneNote(4096, 220, 12), new ToneNote(4096, 220, 0)})), new ValuePair("\u6e05\u8106\u5355\u97f3", AlarmRecoveryUtils.listOfOne(new ToneNote(1047, 320, 0))), new ValuePair("\u53cc\u97f3\u4e0a\u5347", CollectionUtils.listOf(new ToneNote[]{new ToneNote(784, 160, 10), new ToneNote(1047, 280, 0)})), new ValuePair("\u53cc\u97f3\u4e0b\u964d", CollectionUtils.listOf(new ToneNote[]{new ToneNote(1047, 160, 10), new ToneNote(659, 300, 0)})), new ValuePair("\u53ee\u549a", CollectionUtils.listOf(new ToneNote[]{new ToneNote(1319, 110, 15), new ToneNote(880, 360, 0)})), new ValuePair("\u4e09\u8fde\u97f3", CollectionUtils.listOf(new ToneNote[]{new ToneNote(784, 100, 8), new ToneNote(988, 100, 8), new ToneNote(1175, 230, 0)}))});
        // chimeNames follows the order of chimeSets, so the same index picks the name and its tone
        // steps.
        chimeNames = new ArrayList<>(CollectionUtils2.sizeOrDefault(chimeSets, 10));
        final Iterator iterator2 = chimeSets.iterator();
        while (iterator2.hasNext()) {
            chimeNames.add((String) ((ValuePair)iterator2.next()).first);
        }
        LOCK = new Object();
    }
}
