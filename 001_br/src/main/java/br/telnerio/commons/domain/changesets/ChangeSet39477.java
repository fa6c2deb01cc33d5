/*
 * Declares a change set tagged 6.11.71 with one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;

import evlarix.integracao.ifood.jsonv2.order.Phone;

@DBChangeset("6.11.71")
public class ChangeSet39477 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The first argument comes from Phone, which ChangeSet39448 also uses for its table. The
		// second comes from FiltroConsultaDocumentoItemVenda, which ChangeSet39299 uses as its
		// first column argument.
		this.adicionarColuna(Phone.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
	}

}
