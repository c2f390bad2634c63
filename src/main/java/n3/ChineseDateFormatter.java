/*
 * Builds Chinese date text by taking the number text from the base formatter for a year, month or
 * day and appending the matching character (年, 月 or 日), joining the two parts through
 * TextIndents.concat with a fresh StringBuilder.
 */
package n3;

import n1.TextIndents;

import n2.DateFormatter;

public final class ChineseDateFormatter extends DateFormatter {
    public ChineseDateFormatter() {
        super(29);
    }

    @Override
    public final String formatMonth(int i) {
        return TextIndents.concat(new StringBuilder(), super.formatMonth(i), "月");
    }

    @Override
    public final String formatYear(int i) {
        return TextIndents.concat(new StringBuilder(), super.formatYear(i), "年");
    }

    @Override
    public final String formatDay(int i) {
        return TextIndents.concat(new StringBuilder(), super.formatDay(i), "日");
    }
}
