package br.telnerio.desktop.modulo.pvdav;

import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.sistema.UnicoCommandBar;
import br.telnerio.desktop.sistema.UnicoPvDavCommandbar;

public class MainPvDav {

	public static void main(String[] args) {
		UnicoCommandBar.setInstance(new UnicoPvDavCommandbar());
		Launcher.main(args);
	}

	/**
	 * Decodifica um texto ofuscado aplicando XOR com duas chaves alternadas,
	 * percorrendo os caracteres do fim para o início.
	 * 
	 * @param str texto codificado
	 * @return texto decodificado
	 */
	public static String transformText(final Object str) {

		final int c = 4 ^ 5;
		final int d = (-(-1));
		final int e = (-(-5)) << (-(-3)) ^ c;
		final int h = (-(-4)) << (-(-4)) ^ (-(-5));
		final String text = (String) str;
		final char[] chars = new char[text.length()];
		int i = chars.length - d;

		while (i >= 0) {
			chars[i] = (char) (text.charAt(i--) ^h );

			if (i < 0) {
				break;
			}

			chars[i] = (char) (text.charAt(i--) ^ e);
		}
		
		return  new String(chars);
	}

	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String decodeText(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String decodeString(Object texto) {
		return (String) texto;
	}
}
