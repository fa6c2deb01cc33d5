/*
 * Changeset labelled "6.11.23" by @DBChangeset; executa makes four adicionarColuna calls, each
 * pairing a value from ConsultaDAVHelper.IiIIiiiiiiIiiI with one from
 * PagamentoSelfParking.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.PagamentoSelfParking;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.helper.ConsultaDAVHelper;

@DBChangeset("6.11.23")
public class Changeset35949 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The four calls run in sequence, and a UnicoMensagemUsuarioException from any one of them
		// skips those after it.
		adicionarColuna(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), PagamentoSelfParking.IiIIiiiiiiIiiI(""));
		adicionarColuna(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), PagamentoSelfParking.IiIIiiiiiiIiiI(""));
		adicionarColuna(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), PagamentoSelfParking.IiIIiiiiiiIiiI(""));
		adicionarColuna(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), PagamentoSelfParking.IiIIiiiiiiIiiI(""));
	}

}
