/*
 * Adds two columns in executa for version 6.12.84 through adicionarColuna, with strings from
 * ImpressaoOrientacaoBalcao and AnaliseVendasProdutoFilial.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.uniplusgo.helper.ImpressaoOrientacaoBalcao;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

@DBChangeset("6.12.84")
public class ChangeSet439679 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna(ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));
		// Reached only when the first addition completes without throwing.
		this.adicionarColuna(ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));
	}

}
