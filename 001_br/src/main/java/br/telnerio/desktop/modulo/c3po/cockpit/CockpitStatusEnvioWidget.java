/*
 * Process-wide holder of a failure flag and a reason text in static fields, plus static string
 * helpers. The helpers are decodeText, which xors characters with fixed values, and four methods
 * that only cast their argument.
 */
package br.telnerio.desktop.modulo.c3po.cockpit;

public class CockpitStatusEnvioWidget {

	/**
	 * Static state is shared by every caller in the JVM, and nothing here synchronizes access to
	 * it.
	 */
	private static boolean falhou = false;
	private static String motivo;

	public static boolean isFalhou() {

		return falhou;

	}

	public static void setFalhou(boolean falhou) {

		CockpitStatusEnvioWidget.falhou = falhou;

	}

	public static String getMotivo() {

		return motivo;

	}

	public static void setMotivo(String motivo) {

		CockpitStatusEnvioWidget.motivo = motivo;

	}

	/**
	 * Decodes a string by xoring its characters alternately with two fixed values.
	 */
	public static String decodeText(Object o) {
		String text = (String) o;
		int length = text.length();
		char[] cs = new char[length];
		int index = length - 1;
		// From the end backwards, characters alternate between xor with 0x37 and xor with 0x40;
		// for length 3, indexes 2 and 0 use 0x37 and index 1 uses 0x40.
		while (index >= 0) {
			cs[index] = (char) (text.charAt(index) ^ 0x37);
			index--;
			if (index < 0) {
				break;
			}
			cs[index] = (char) (text.charAt(index) ^ 0x40);
			index--;
		}
		return new String(cs);
	}


	/**
	 * Like the three methods below, it returns the argument cast to String: null gives null, and a
	 * non-String throws ClassCastException.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String decodeString(Object texto) {
		return (String) texto;
	}

	public static String rotuloCockpit(Object texto) {
		return (String) texto;
	}
}
