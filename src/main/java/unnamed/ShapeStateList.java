/*
 * Holds corner sizes for view states in two parallel arrays filled in insertion order, so earlier
 * states take precedence on lookup. States come from createDefault, from direct addState calls, or
 * from inflateStates, which reads item tags and turns their boolean attributes into state specs.
 * getStateValue falls back to defaultValue when neither the given states nor the wildcard match.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;

import com.lorrarex.alarm.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Corner sizes keyed by view state sets.
 *
 * <p>The first state whose spec matches a view state is chosen, then a
 * wildcard state, then the default value.
 */
public final class ShapeStateList {

  /**
   * Number of used slots in stateSets and stateValues; the arrays themselves may be longer.
   */
  public int stateCount;
  public int[][] stateSets;
  public CornerSize[] stateValues;
  public CornerSize defaultValue; // Used when no state set matches.

  public static ShapeStateList createDefault(CornerSize defaultValue) {
    ShapeStateList state = new ShapeStateList();
    state.addState(StateSet.WILD_CARD, defaultValue);
    return state;
  }

  public ShapeStateList() {
    stateCount = 0;
    stateSets = new int[10][];
    stateValues = new CornerSize[10];
  }

  public final void addState(int[] stateSet, CornerSize value) {
    // The first state added becomes the default, and so does any later empty spec, which then
    // replaces the earlier default.
    if (stateCount == 0 || stateSet.length == 0) {
      defaultValue = value;
    }
    if (stateCount >= stateSets.length) {
      // The arrays grow by ten slots at a time, from 10 to 20 when the eleventh state is added.
      int newLength = stateCount + 10;
      int[][] newStateSets = new int[newLength][];
      System.arraycopy(stateSets, 0, newStateSets, 0, stateCount);
      this.stateSets = newStateSets;
      CornerSize[] newStateValues = new CornerSize[newLength];
      System.arraycopy(stateValues, 0, newStateValues, 0, stateCount);
      this.stateValues = newStateValues;
    }
    stateSets[stateCount] = stateSet;
    stateValues[stateCount] = value;
    stateCount++;
  }

  /** Gets the corner size that matches the state set. */
  public final CornerSize getStateValue(int[] stateSet) {
    // First try to find a matching state.
    int stateIndex = indexOfStateMatch(stateSet);
    if (stateIndex < 0) {
      // Next try to find a wildcard match.
      stateIndex = indexOfStateMatch(StateSet.WILD_CARD);
    }
    return stateIndex < 0 ? defaultValue : stateValues[stateIndex];
  }

  private int indexOfStateMatch(int[] targetStateSet) {
    // Returns the lowest matching index, or -1 when no stored spec matches.
    int maxIndex = -1;
    for (int i = 0; i < stateCount; i++) {
      if (StateSet.stateSetMatches(stateSets[i], targetStateSet)) {
        maxIndex = i;
        break;
      }
    }
    return maxIndex;
  }

  /** Reads the {@code item} entries below the current tag and adds their states. */
  public final void inflateStates(
        Context context, XmlResourceParser parser, AttributeSet attributeSet, Resources.Theme theme)
        throws IOException, XmlPullParserException {
    // Reads only direct children of the current tag: deeper tags are skipped, and the loop stops
    // at the end of the document or at an end tag above that depth.
    int depth = parser.getDepth() + 1;
    while (true) {
      int event = parser.next();
      if (event == XmlPullParser.END_DOCUMENT) {
        return;
      }
      int innerDepth = parser.getDepth();
      if (innerDepth < depth && event == XmlPullParser.END_TAG) {
        return;
      }
      if (event != XmlPullParser.START_TAG || innerDepth > depth || !parser.getName().equals("item")) {
        continue;
      }
      // Read cornerSize
      TypedArray array;
      // The corner size stays 0 when index 5 of ShapeAppearance has no value; with a null theme
      // the attributes are read without theme resolution.
      CornerSize cornerSize = new AbsoluteCornerSize(0f);
      {
        Resources res = context.getResources();
        int[] attrs = Styleable.ShapeAppearance;
        if (theme == null) {
          array = res.obtainAttributes(attributeSet, attrs);
        } else {
          array = theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
        }
        cornerSize = ShapeAppearance.readCornerSize(array, 5, cornerSize);
        array.recycle();
      }

      int attributeCount = attributeSet.getAttributeCount();
      int[] stateSpec = new int[attributeCount];
      int j = 0;
      for (int i = 0; i < attributeCount; i++) {
        int stateResId = attributeSet.getAttributeNameResource(i);
        if (stateResId != R.attr.cornerSize) {
          // Every attribute other than cornerSize becomes a state: true keeps its resource id and
          // false negates it, so state_pressed true and state_enabled false give {pressed,
          // -enabled}.
          stateSpec[j++] = attributeSet.getAttributeBooleanValue(i, false)
              ? stateResId
              : -stateResId;
        }
      }
      // trimStateSet cuts the array to the j entries written, dropping the slot left unused by
      // cornerSize.
      stateSpec = StateSet.trimStateSet(stateSpec, j);
      addState(stateSpec, cornerSize);
    }
  }
}
