/*
 * Holds a fixed table of named note sequences and plays one at a time. playChime resolves the
 * sequence for an index and builds a TonePlayer at the given volume. Under LOCK it stops any
 * previous chime and makes the new one current, then runs it on its own daemon thread. chimeNames
 * mirrors the table's order, so a name's position is the index that playChime expects.
 */
package unnamed;

import android.content.Context;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class ChimePlayer {
    public static final List chimeSets;
    public static final ArrayList chimeNames;
    public static TonePlayer currentChime;
    public static final Object LOCK;

    public static void playChime(int index, int volume, Context context) {
        List sets = chimeSets;
        Pair chime = (Pair) CollectionsKt.getOrNull(sets, index);
        List steps;
        // Unknown index falls back to the first chime
        if (chime == null || (steps = (List) chime.getSecond()) == null) {
            steps = (List) ((Pair) sets.get(0)).getSecond();
        }
        final TonePlayer player = new TonePlayer(volume, steps);
        // Swapping under LOCK means concurrent calls each stop the chime they replace before
        // taking its place.
        synchronized (LOCK) {
            if (currentChime != null) {
                currentChime.stop();
            }
            currentChime = player;
        }
        final Thread thread = new Thread(new DispatchRunnable(player, (byte) 4));
        thread.setName("LorraRex-Chime");
        // As a daemon thread it does not keep the process alive. The thread is stored on the
        // player before start, so it is already set when the thread runs.
        thread.setDaemon(true);
        player.playThread = thread;
        thread.start();
    }

    static {
        chimeSets = CollectionsKt.listOf(new Pair[]{new Pair("\u53cc\u6ef4", CollectionsKt.listOf(new ToneNote[]{new ToneNote(4096, 220, 12), new ToneNote(4096, 220, 0)})), new Pair("\u6e05\u8106\u5355\u97f3", Collections.singletonList(new ToneNote(1047, 320, 0))), new Pair("\u53cc\u97f3\u4e0a\u5347", CollectionsKt.listOf(new ToneNote[]{new ToneNote(784, 160, 10), new ToneNote(1047, 280, 0)})), new Pair("\u53cc\u97f3\u4e0b\u964d", CollectionsKt.listOf(new ToneNote[]{new ToneNote(1047, 160, 10), new ToneNote(659, 300, 0)})), new Pair("\u53ee\u549a", CollectionsKt.listOf(new ToneNote[]{new ToneNote(1319, 110, 15), new ToneNote(880, 360, 0)})), new Pair("\u4e09\u8fde\u97f3", CollectionsKt.listOf(new ToneNote[]{new ToneNote(784, 100, 8), new ToneNote(988, 100, 8), new ToneNote(1175, 230, 0)}))});
        chimeNames = new ArrayList<>(chimeSets.size());
        final Iterator iterator = chimeSets.iterator();
        while (iterator.hasNext()) {
            chimeNames.add((String) ((Pair)iterator.next()).getFirst());
        }
        LOCK = new Object();
    }
}
