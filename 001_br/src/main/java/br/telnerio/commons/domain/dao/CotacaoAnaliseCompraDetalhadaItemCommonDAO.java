/*
 * Loads CotacaoAnaliseCompraDetalhadaItem rows through AbstractDAO and enriches each item after
 * the base class maps it. The quantity is rounded to the decimal places of its product's unit of
 * measure, and the text form of the item's branch is stored on it.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.compras.CotacaoAnaliseCompraDetalhadaItem;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import evlarix.integracao.food99.json.Merchant;

public class CotacaoAnaliseCompraDetalhadaItemCommonDAO extends AbstractDAO<CotacaoAnaliseCompraDetalhadaItem>{
	@Override
	public String getTabela() {
		return Merchant.IiIIiiiiiiIiiI("");
	}

	@Override
	protected CotacaoAnaliseCompraDetalhadaItem getObjeto(Sql sql){
		CotacaoAnaliseCompraDetalhadaItem obj = super.getObjeto(sql);
		if (obj != null){
			Produto prod = ProdutoRN.getInstance().buscarPorId(obj.getIdProduto());
			if (prod != null){
				// 0x57 & 0x2e is 6, BigDecimal.ROUND_HALF_EVEN. At 2 places, 1.235 becomes 1.24
				// and 1.245 becomes 1.24.
				obj.setQuantidade(obj.getQuantidade().setScale(UnidademedidaRN.getInstance().getCasasDecimais(prod.getIdUnidadeMedida()), 0x57 & 0x2e));
			}
			// Runs whether or not the product lookup found a product.
			obj.setFilial(FilialCommonRN.getInstance().buscarPorId(obj.getIdFilial()).toString());
		}
		return obj;
	}
}
