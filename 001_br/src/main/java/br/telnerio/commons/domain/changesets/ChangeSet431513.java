/*
 * Makes seven schema calls in executa for version 6.12.65: six adicionarColuna calls and one
 * alterarColuna, all with strings from CabecalhoGinfes and RequisicaoProdutoMagentoEcommerce. The
 * calls run from top to bottom. A UnicoMensagemUsuarioException from any of them leaves the later
 * ones unexecuted.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;

@DBChangeset("6.12.65")
public class ChangeSet431513 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		this.adicionarColuna(CabecalhoGinfes.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		
		this.adicionarColuna(CabecalhoGinfes.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));

		this.adicionarColuna(CabecalhoGinfes.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		
		this.adicionarColuna(CabecalhoGinfes.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		
		this.adicionarColuna(CabecalhoGinfes.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		
		// The only alteration sits between the fifth and sixth additions, so it runs after five
		// columns have been added and before the last one.
		this.alterarColuna(CabecalhoGinfes.IiIIiiiiiiIiiI("") , RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		
		this.adicionarColuna(CabecalhoGinfes.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		
	}

}
