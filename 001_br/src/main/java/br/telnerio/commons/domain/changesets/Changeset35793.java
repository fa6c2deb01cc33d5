/*
 * Changeset labelled "6.11.19" by @DBChangeset, whose executa override makes four adicionarColuna
 * calls, each pairing a value from ExtratoCfeDetalhe.IiIIiiiiiiIiiI with one from
 * ErroAlertaResponse.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.pojo.sat.ExtratoCfeDetalhe;

@DBChangeset("6.11.19")
public class Changeset35793 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The calls are written alike, but each one goes to the base class separately and in
		// sequence, and an exception stops the ones below it.
		adicionarColuna(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
	}

}
