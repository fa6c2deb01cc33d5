/*
 * Builds a text dump of an object's instance fields by reflection, listing superclass fields first
 * and then the class's own, and wraps the result in fixed opening and closing pieces.
 */
package br.telnerio.tef.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import unnamed.Strings;

public class ReflectionToString {

	private ReflectionToString() {
	}

	public static String toString(Object object) {
		StringBuilder sb = new StringBuilder(100);
		sb.append(Strings.decode(""));
		toString(sb, object, object.getClass());
		sb.append(Strings.decode(""));
		return sb.toString();
	}

	// campos das superclasses vêm antes dos da própria classe
	private static void toString(StringBuilder sb, Object object, Class<?> clazz) {
		// Recursion stops at the class directly below Object, so Object's members are never
		// listed.
		if (!clazz.getSuperclass().equals(Object.class)) {
			toString(sb, object, clazz.getSuperclass());
		}
		for (Field field : clazz.getDeclaredFields()) {
			// Static fields are skipped so only per-instance state is shown.
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			// setAccessible lets private fields be read. If access still fails, the catch below
			// writes the field name with a fixed marker instead of its value.
			field.setAccessible(true);
			try {
				if (sb.length() > 1) {
					sb.append(Strings.decode(""));
				}
				sb.append(field.getName());
				sb.append(Strings.decode(""));
				sb.append(formatValue(field.get(object)));
			} catch (IllegalAccessException e) {
				sb.append(field.getName());
				sb.append(Strings.decode(""));
			}
		}
	}

	/**
	 * Null field values get a fixed text instead of causing a NullPointerException.
	 */
	private static String formatValue(Object value) {
		if (value == null) {
			return Strings.decode("");
		}
		return value.toString();
	}

}
