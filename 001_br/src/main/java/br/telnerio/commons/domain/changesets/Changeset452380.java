/*
 * Schema step labelled 7.0.24, shared with Changeset454428, that makes four inherited calls in
 * fixed order: adicionarTabela with one DadosOperacaoCiot value, then adicionarIndice and two
 * adicionarColuna calls, each pairing a ServiceTokenGoomerURL value with a DadosOperacaoCiot
 * value.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;

import evdemex.servidor.evlarix.integracao.goomer.ServiceTokenGoomerURL;

@DBChangeset("7.0.24")
public class Changeset452380 extends AbstractChangeSet {

	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarTabela(DadosOperacaoCiot.IiIIiiiiiiIiiI(""));
		// Placed after adicionarTabela, so whatever that call set up is already in place when the
		// index and column calls run.
		this.adicionarIndice(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI(""));
	}
}
