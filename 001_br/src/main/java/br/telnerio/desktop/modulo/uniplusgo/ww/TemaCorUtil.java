/*
 * Converts between Color values and their text form. parse trims the input, removes a leading
 * prefix when one is present and, depending on the remaining length, unpacks either three channels
 * or three channels plus alpha. toHex formats a Color with one of two patterns chosen by its
 * alpha. The remaining static helpers only cast their argument to String.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.sistema.AtualizacaoBase;

import java.awt.Color;

public final class TemaCorUtil {

	private TemaCorUtil() {
	}

	public static Color parse(String valor) {
		if (valor == null) {
			return null;
		}
		String v = valor.trim();
		if (v.isEmpty()) {
			return null;
		}
		// The prefix to match comes from LicencaView; when it matches, a fixed number of leading
		// characters is dropped before the length checks.
		if (v.startsWith(LicencaView.IIiiIiiiiIIii(""))) {
			v = v.substring(3 & 5);
		}
		try {
			// Only two lengths are accepted. Any other length falls through to return null, and so
			// does text that fails to parse.
			if (v.length() == (7 & 0x7e)) {
				int rgb = Integer.parseInt(v, 0x77 & 0x18);
				return new Color(rgb >> (0x7e & 0x11) & (0x20ff & 0x5fff), rgb >> (0x3f & 0x48)
						& (0x4aff & 0x35ff), rgb & (0x70ff & 0xfff));
			}
			if (v.length() == (0x4a & 0x3d)) {
				long argb = Long.parseLong(v, 0x76 & 0x19);
				// Each channel is shifted into the low bits and masked before use, and alpha is
				// passed as the fourth Color argument.
				int alpha = (int) ((argb >> (0x18 & 0x7f)) & (0x27ff & 0x58ff));
				int red = (int) ((argb >> (0x12 & 0x7d)) & (0x4ff & 0x7bff));
				int green = (int) ((argb >> (0x18 & 0x6f)) & (0x69ff & 0x16ff));
				int blue = (int) (argb & (0x6fff & 0x10ff));
				return new Color(red, green, blue, alpha);
			}
		} catch (NumberFormatException ex) {
			return null;
		}
		return null;
	}

	public static String toHex(Color cor) {
		if (cor == null) {
			return "";
		}
		// Colors whose alpha equals this constant use the three-channel pattern; all other colors
		// use the pattern that writes alpha first.
		if (cor.getAlpha() == (0x7bff & 0x4ff)) {
			return String.format(AtualizacaoBase.IIiiIiiiiIIii(""), cor.getRed(), cor.getGreen(),
					cor.getBlue());
		}
		return String.format(LicencaView.IIiiIiiiiIIii(""), cor.getAlpha(), cor.getRed(),
				cor.getGreen(), cor.getBlue());
	}

	/**
	 * This method and the four after it only cast: null comes back as null, and a non-String
	 * argument throws ClassCastException.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String decifrar(Object texto) {
		return (String) texto;
	}

	public static String decodeString(Object texto) {
		return (String) texto;
	}

	public static String traduzir(Object texto) {
		return (String) texto;
	}
}
