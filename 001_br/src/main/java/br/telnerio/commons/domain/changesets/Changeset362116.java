/*
 * Changeset labelled "6.12.2" by @DBChangeset with one step: executa makes a single
 * adicionarColuna call, taking its first value from Discount.IiIIiiiiiiIiiI and its second from
 * DadosOperacaoCiot.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;

import evlarix.integracao.anotaai.json.Discount;

@DBChangeset("6.12.2")
public class Changeset362116 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(Discount.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI(""));
	}

}
