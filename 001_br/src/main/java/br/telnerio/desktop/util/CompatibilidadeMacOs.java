/*
 * Applies a macOS-only rendering adjustment and offers small string helpers. aplicarWorkarounds
 * returns unless a system property contains the expected text. It then copies a desktop property
 * held as a plain Map into a RenderingHints and writes it back through a reflective Toolkit
 * method, logging reflection failures.
 */
package br.telnerio.desktop.util;

import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;

import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Workarounds específicos de ambiente para Java desktop no macOS.
 */
public final class CompatibilidadeMacOs {

	private CompatibilidadeMacOs() {
	}

	public static void aplicarWorkarounds() {
		String sistema = System.getProperty(TemaCorUtil.IIiiIiiiiIIii(""), "").toLowerCase();
		if (!sistema.contains(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""))) {
			return;
		}
		try {
			Toolkit tk = Toolkit.getDefaultToolkit();
			Object dicas = tk.getDesktopProperty(TemaCorUtil.IIiiIiiiiIIii(""));
			// Does nothing when the property is missing, not a Map, or already a RenderingHints,
			// so a call after a success changes nothing.
			if (!(dicas instanceof Map) || dicas instanceof RenderingHints) {
				return;
			}
			RenderingHints copia = new RenderingHints(null);
			copia.putAll((Map<?, ?>) dicas);
			Method setPropriedade = Toolkit.class.getDeclaredMethod(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), String.class, Object.class);
			setPropriedade.setAccessible(true);
			setPropriedade.invoke(tk, TemaCorUtil.IIiiIiiiiIIii(""), copia);
		} catch (ReflectiveOperationException | SecurityException e) {
			Logger.getLogger(CompatibilidadeMacOs.class.getName()).log(Level.WARNING, ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), e);
		}
	}

	/**
	 * Decodifica a string com XOR, alternando duas chaves a partir do fim.
	 */
	public static String decodificar(Object texto) {
		String origem, res;
		origem = (String) texto;
		int tamanho = origem.length();
		char caracteres[] = new char[tamanho];
		int indice = tamanho - 1;
		// These come to 53 and 51: 3^5 is 6, shifted left by 3 gives 48, then 48^5 and 48^3.
		int chaveImpar = ((3 ^ 5) << 3) ^ 5;
		int chavePar = ((3 ^ 5) << 3) ^ 3;
		// Walks from the last index down; for length 3, index 2 uses chavePar, 1 uses chaveImpar
		// and 0 chavePar again.
		while (indice >= 0) {
			caracteres[indice] = (char) (origem.charAt(indice--) ^ chavePar);
			if (indice < 0)
				break;
			caracteres[indice] = (char) (origem.charAt(indice--) ^ chaveImpar);
		}
		res = new String(caracteres);
		return res;
	}

	/**
	 * Returns the argument cast to String, so null passes through and other types throw
	 * ClassCastException; decodeString and rotuloMacOs do the same.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String decodeString(Object texto) {
		return (String) texto;
	}

	public static String rotuloMacOs(Object texto) {
		return (String) texto;
	}
}
