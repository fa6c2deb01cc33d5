package br.telnerio.commons.core.impressao;

import java.awt.Image;

/**
 * Fetches the images a print model refers to when the model is printed on the web, where the paths are not local
 * files but addresses of the image store.
 */
public interface TrataImagemWeb {

	/**
	 * Bytes of the image at the given path, or null when it cannot be read.
	 */
	byte[] downloadImagem(String caminho) throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

	/**
	 * The logo at the given path, or null when it cannot be read.
	 */
	Image downloadLogo(String caminho);
}
