/*
 * Changeset tagged with a version label whose executa makes fourteen calls to the inherited
 * adicionarColuna helper and then one call to the inherited adicionarTabela helper, all in source
 * order. The column calls get their arguments from static calls on
 * PromocaoProdutoItemMercadoLivreRetorno and LimiteCreditoFormaPgmtoREST. The table call gets its
 * argument from the first of those classes. Each argument is evaluated at run time right before
 * its call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

@DBChangeset("6.9.223")
public class ChangeSet25893 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {		
		// Each call's arguments are evaluated left to right first; an exception from either that
		// computation or the call itself ends executa and skips the rest.
		adicionarColuna(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
		adicionarColuna(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
		adicionarColuna(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
		adicionarColuna(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
		adicionarColuna(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
		adicionarColuna(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
		adicionarColuna(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
		adicionarColuna(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
		adicionarColuna(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
		adicionarColuna(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
		adicionarColuna(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
		adicionarColuna(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
		adicionarColuna(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
		adicionarColuna(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
		// This call comes after all fourteen column calls, so it runs only once they have all
		// returned normally; moving it above them would change the order in which the helper calls
		// are issued.
		adicionarTabela(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));
	}
}
