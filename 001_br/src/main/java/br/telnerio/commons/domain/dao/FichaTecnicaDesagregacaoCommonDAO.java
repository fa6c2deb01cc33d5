/*
 * Overrides object loading so that each disaggregation technical sheet built through getObjeto
 * also carries its product's data, fetched by product id through ProdutoCommonRN.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaDesagregacao;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

public class FichaTecnicaDesagregacaoCommonDAO extends AbstractDAO<FichaTecnicaDesagregacao> {

	@Override
	protected FichaTecnicaDesagregacao getObjeto(Sql sql) {

		FichaTecnicaDesagregacao pojo = super.getObjeto(sql);

		// A sheet without a product id, or whose product id finds no product, is returned as
		// loaded, with the product fields left unset.
		if (pojo != null && pojo.getIdProduto() != null) {

			Produto p = ProdutoCommonRN.getInstance().buscarPorId(pojo.getIdProduto());

			if (p != null) {

				pojo.setProduto(p);
				pojo.setCodigoProduto(p.getCodigo());
				pojo.setDescricaoProduto(p.getNome());
				pojo.setUnidadeMedida(p.getUnidadeMedida());
				pojo.setDecimaisCusto(p.getCasasDecimaisPrecoCusto());
				// Unit decimal places come from a separate lookup by the product's unit id, not
				// from the product itself.
				pojo.setDecimaisUnidade(UnidademedidaRN.getInstance().getCasasDecimais(p.getIdUnidadeMedida()));
				pojo.setTipoProdutoReclassificacao(p.getTipoProdutoReclassificacao());
			}
		}

		return pojo;
	}
}
