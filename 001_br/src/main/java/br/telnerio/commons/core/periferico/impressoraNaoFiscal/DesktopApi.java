package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

/**
 * Opens a file with the program the desktop associates with it.
 */
class DesktopApi {

	private DesktopApi() {
	}

	/**
	 * False when the desktop cannot open files or the file could not be opened.
	 */
	static boolean open(File arquivo) {
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
			return false;
		}
		try {
			Desktop.getDesktop().open(arquivo);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
