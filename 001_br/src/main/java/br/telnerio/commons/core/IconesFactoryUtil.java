package br.telnerio.commons.core;

import br.telnerio.commons.core.sistema.UnicoSistema;

/**
 * Chooses the folder of the icons for the product line the system runs as.
 */
public class IconesFactoryUtil {

	private static final IconesFactoryUtil instance = new IconesFactoryUtil();

	private IconesFactoryUtil() {
	}

	public static IconesFactoryUtil getInstance() {
		return instance;
	}

	/**
	 * Sub-folder of the screen icons of the product line, empty for the default one.
	 */
	public String getComplementoPastaIcone() {
		return getComplementoPastaIconeAplicacao();
	}

	/**
	 * Sub-folder of the application icons of the product line, empty for the default one.
	 */
	public String getComplementoPastaIconeAplicacao() {
		if (UnicoSistema.isGnio()) {
			return "gnio/";
		}
		if (UnicoSistema.isPlus() || UnicoSistema.isPlusStart()) {
			return "plus/";
		}
		return "";
	}
}
