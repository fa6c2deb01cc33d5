package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * An extra print offered beside a document: its caption, its icon and the print itself.
 */
public interface ImpressaoAdicionalListener {

	String getDescricao();

	String getIcone();

	void imprimir() throws UnicoMensagemUsuarioException;
}
