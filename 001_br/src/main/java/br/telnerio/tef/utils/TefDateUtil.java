/*
 * Parses and formats java.time values with a pattern string. Null input and parse or format
 * failures give null or an empty string instead of an exception.
 */
package br.telnerio.tef.utils;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.Temporal;

public class TefDateUtil {

	public static LocalDate parseDate(String value, String pattern) {
		if (value == null) {
			return null;
		}
		try {
			// An invalid pattern makes ofPattern throw IllegalArgumentException, which this catch
			// does not cover.
			return LocalDate.parse(value, DateTimeFormatter.ofPattern(pattern));
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	public static LocalDateTime parseDateTime(String dateTime, String pattern) {
		if (dateTime == null) {
			return null;
		}
		try {
			// The pattern must cover both date and time; a date-only pattern cannot yield a
			// LocalDateTime, so the parse fails and null is returned.
			return LocalDateTime.parse(dateTime, DateTimeFormatter.ofPattern(pattern));
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	public static String formatar(Temporal temporal, String pattern) {
		if (temporal == null) {
			return "";
		}
		try {
			// Formatting throws DateTimeException when the pattern asks for a field the value
			// lacks, such as hours on a LocalDate, and that case returns an empty string.
			return DateTimeFormatter.ofPattern(pattern).format(temporal);
		} catch (DateTimeException e) {
			return "";
		}
	}

}
