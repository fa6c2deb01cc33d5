/*
 * Queries e-commerce category links of products, either as the full list for one product or as a
 * single product and category pair.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamNfe3Util;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.CategoriaEcommerce;

import java.util.List;

public class CategoriaEcommerceDAO extends AbstractDAO<CategoriaEcommerce> {

	/**
	 * Returns every link row whose column equals idProduto.
	 */
	public List<CategoriaEcommerce> buscarListaCategoriaPorProduto(Long idProduto) {
		return this.buscarLista(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
	}

	/**
	 * Both conditions are combined, so at most the link for this exact product and category pair
	 * is returned.
	 */
	public CategoriaEcommerce buscarPorIdProdutoIdCategoria(Long idProduto, Long idCategoria) {
		return this.buscarPor(	new Condicao(XStreamNfe3Util.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
								new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCategoria));
	}
}
