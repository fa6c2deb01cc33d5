package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Where the fiscal XML files are kept.
 */
public interface IFileStorage {

	void saveFileXML(String caminho, String nomeArquivo, String xml) throws UnicoMensagemUsuarioException;
}
