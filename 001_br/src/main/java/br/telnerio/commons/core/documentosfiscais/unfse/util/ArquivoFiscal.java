/*
 * Implements IFileStorage by handing the path, file name and XML text straight to
 * Util.gravarArquivo, which lets any UnicoMensagemUsuarioException pass through.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.IFileStorage;
import br.telnerio.commons.core.util.Util;

public class ArquivoFiscal implements IFileStorage {

	@Override
	public void saveFileXML(String caminho, String nomeArquivo, String xml) throws UnicoMensagemUsuarioException {
		Util.gravarArquivo(caminho, nomeArquivo, xml);
	}

}
