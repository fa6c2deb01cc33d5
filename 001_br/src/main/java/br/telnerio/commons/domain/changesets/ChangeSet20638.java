/*
 * Declares a 6.9.21 changeset whose executa makes seven adicionarColuna calls. Six pair
 * ConsultarLoteRpsResult with CresceVendasPromocaoProduto. A final call passes a literal first
 * argument.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.21")
public class ChangeSet20638 extends AbstractChangeSet{

	@Override
	public void executa()throws UnicoMensagemUsuarioException{
		
		// The six paired calls repeat the same expressions and run in order. An exception from any
		// one stops the calls after it.
		adicionarColuna(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
		adicionarColuna(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
		adicionarColuna(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
		adicionarColuna(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
		adicionarColuna(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
		adicionarColuna(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
		// This call mirrors the last one in ChangeSet20637: a literal "" first, then the
		// ConsultarLoteRpsResult value as the second argument.
		adicionarColuna("", ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
	}
}
