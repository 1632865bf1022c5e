/*
 * Kotlin-style multiline string helpers: prependIndent adds four spaces to each line, trimIndent
 * removes the smallest common leading whitespace, and trimMargin strips everything up to a "|"
 * margin. The two trim methods drop a blank first or last line and join the remaining lines into a
 * builder sized to the input length.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class StringIndents extends ResultKt {

    public static String prependIndent(String textValue) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        Iterator lines = new LineIterator(textValue);
        int lineCount = 0;
        while (lines.hasNext()) {
            String line = (String) lines.next();
            // Blank lines are only padded up to the indent width.
            if (StringUtils.isBlank(line)) {
                // A blank line that is already four or more characters long is kept unchanged,
                // whitespace included.
                if (line.length() < 4) {
                    line = "    ";
                }
            } else {
                line = "    ".concat(line);
            }
            // The separator goes before every line but the first, so no trailing newline is added;
            // for lines "a" and "" the result is "    a\n    ".
            if (++lineCount > 1) {
                stringBuilder.append("\n");
            }
            ResultKt.appendElement(stringBuilder, line, null);
        }
        stringBuilder.append("");
        return stringBuilder.toString();
    }

    public static String trimIndent(String textValue) {
        // The same line list is scanned twice, first to measure indents of non-blank lines, then
        // to build the output.
        List lines = StringUtils.lines(textValue);
        ArrayList nonBlankLines = new ArrayList();
        Iterator iterator = lines.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (!StringUtils.isBlank((String) next)) {
                nonBlankLines.add(next);
            }
        }
        ArrayList indents = new ArrayList(CollectionUtils2.collectionSizeOrDefault(nonBlankLines, 10));
        Iterator nonBlankIterator = nonBlankLines.iterator();
        while (nonBlankIterator.hasNext()) {
            String line = (String) nonBlankIterator.next();
            // The indent is the index of the first non-whitespace character; for "  a" it is 2.
            int length = line.length();
            int i = 0;
            int indent = -1;
            while (i < length) {
                if (!Assert.isWhitespace(line.charAt(i))) {
                    indent = i;
                    break;
                }
                i++;
            }
            if (indent == -1) {
                indent = line.length();
            }
            indents.add(Integer.valueOf(indent));
        }
        Iterator it = indents.iterator();
        Comparable minIndent;
        if (!it.hasNext()) {
            minIndent = null;
        } else {
            minIndent = (Comparable) it.next();
            while (it.hasNext()) {
                Comparable candidate = (Comparable) it.next();
                if (minIndent.compareTo(candidate) > 0) {
                    minIndent = candidate;
                }
            }
        }
        Integer minValue = (Integer) minIndent;
        // With no non-blank lines the minimum is null, and a zero indent removes nothing.
        int intValue = minValue != null ? minValue.intValue() : 0;
        int capacity = textValue.length();
        // lastIndex marks the last line, which, like the first, is dropped when blank; a single
        // line is both first and last.
        int lastIndex = lines.size() - 1;
        ArrayList result = new ArrayList();
        int index = 0;
        Iterator lineIterator = lines.iterator();
        while (lineIterator.hasNext()) {
            Object next = lineIterator.next();
            int nextIndex = index + 1;
            // index only turns negative after int overflow, which would take more than
            // Integer.MAX_VALUE lines.
            if (index < 0) {
                CollectionUtils.throwIndexOverflow();
                throw null;
            }
            String line = (String) next;
            String trimmed;
            // Only a blank first or last line is dropped; every other line loses intValue leading
            // characters. For lines "", "  a", "    b", "" the minimum indent is 2 and the kept
            // lines are "a" and "  b".
            if (index != 0 && index != lastIndex || !StringUtils.isBlank(line)) {
                trimmed = StringUtils.drop(line, intValue);
            } else {
                trimmed = null;
            }
            if (trimmed != null) {
                result.add(trimmed);
            }
            index = nextIndex;
        }
        StringBuilder stringBuilder = new StringBuilder(capacity);
        CollectionJoiner.joinTo(result, stringBuilder);
        return stringBuilder.toString();
    }

    public static String trimMargin(String textValue) {
        if (StringUtils.isBlank("|")) {
            Logger.argumentError("marginPrefix must be non-blank string.");
            return null;
        }
        List lines = StringUtils.lines(textValue);
        int capacity = textValue.length();
        int lastIndex = lines.size() - 1;
        ArrayList result = new ArrayList();
        Iterator iterator = lines.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionUtils.throwIndexOverflow();
                throw null;
            }
            String line = (String) next;
            // Apart from a dropped blank first or last line, each line whose first non-whitespace
            // character is "|" loses everything through it, so "  |x" becomes "x"; other lines
            // stay unchanged.
            if (index != 0 && index != lastIndex || !StringUtils.isBlank(line)) {
                int length = line.length();
                int firstNonWhitespace = 0;
                while (true) {
                    if (firstNonWhitespace >= length) {
                        firstNonWhitespace = -1;
                        break;
                    }
                    if (!Assert.isWhitespace(line.charAt(firstNonWhitespace))) {
                        break;
                    }
                    firstNonWhitespace++;
                }
                String stripped;
                // A whitespace-only line gives -1 and is kept as it is.
                if (firstNonWhitespace == -1 || !line.startsWith("|", firstNonWhitespace)) {
                    stripped = null;
                } else {
                    stripped = line.substring("|".length() + firstNonWhitespace);
                }
                if (stripped != null) {
                    line = stripped;
                }
            } else {
                line = null;
            }
            if (line != null) {
                result.add(line);
            }
            index = nextIndex;
        }
        StringBuilder stringBuilder = new StringBuilder(capacity);
        CollectionJoiner.joinTo(result, stringBuilder);
        return stringBuilder.toString();
    }
}
