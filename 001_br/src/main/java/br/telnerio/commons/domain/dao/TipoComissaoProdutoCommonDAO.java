/*
 * Deletes and loads commission-type product rows through AbstractDAO. After the base class maps a
 * row, the product's code and name are copied from ProdutoCommonRN's lookup by the row's product
 * id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoProduto;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;

public class TipoComissaoProdutoCommonDAO extends AbstractDAO<TipoComissaoProduto> {

	/**
	 * Removes all product rows tied to one commission type, matching idTipoComissao by equality.
	 */
	public void excluirProdutosPorTipoComissao(Sessao sessao, Long idTipoComissao) {
		excluir(sessao, new Condicao(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoComissao));
	}

	@Override
	protected TipoComissaoProduto getObjeto(Sql sql) {
		TipoComissaoProduto tipoComissaoProduto = super.getObjeto(sql);
		if (tipoComissaoProduto != null) {
			// This runs one lookup for each loaded row. If the product is not found, the display
			// fields keep their mapped values.
			Produto produto = ProdutoCommonRN.getInstance().buscarPorId(tipoComissaoProduto.getIdProduto());
			if (produto != null) {
				tipoComissaoProduto.setCodigoProduto(produto.getCodigo());
				tipoComissaoProduto.setNomeProduto(produto.getNome());
			}
		}
		return tipoComissaoProduto;
	}
}
