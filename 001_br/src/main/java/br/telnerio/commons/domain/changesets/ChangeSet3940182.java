/*
 * Declares a change set tagged 6.12.53 with one inherited adicionarColuna call in executa.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

@DBChangeset("6.12.53")
public class ChangeSet3940182 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// The first argument comes from ComposicaoPagamentoCbsJson and the second from
		// VendasPorFilialVenda, both from IiIIiiiiiiIiiI called with an empty string.
		this.adicionarColuna(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI("")); 
	}

}
