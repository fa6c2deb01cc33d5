/*
 * Business rules for GrupoProdutoClassificacaoTributaria records. The DAO is created in the
 * constructor and stored by AbstractRegraNegocio, and buscarPorIdGrupoProduto returns whatever
 * list that DAO's query yields.
 */
package br.telnerio.commons.modulo.fiscal.regranegocio;

import br.telnerio.commons.domain.pojo.fiscal.GrupoProdutoClassificacaoTributaria;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.fiscal.dao.GrupoProdutoClassificacaoTributariaDAO;
import java.util.List;

public class GrupoProdutoClassificacaoTributariaRN extends AbstractRegraNegocio<GrupoProdutoClassificacaoTributaria, GrupoProdutoClassificacaoTributariaDAO> {

	public GrupoProdutoClassificacaoTributariaRN() {
		super(new GrupoProdutoClassificacaoTributariaDAO());
	}

	/**
	 * The concrete return type gives access to buscarPorIdGrupoProduto. The cast is sound because
	 * the constructor supplies this DAO class.
	 */
	@Override
	protected GrupoProdutoClassificacaoTributariaDAO getDao() {
		return (GrupoProdutoClassificacaoTributariaDAO) super.getDao();
	}

	public List<GrupoProdutoClassificacaoTributaria> buscarPorIdGrupoProduto(Long id) {
		return getDao().buscarPorIdGrupoProduto(id);
	}

	/**
	 * Callers should use this pooled instance, looked up by class in PoolRegraNegocio.
	 */
	public static GrupoProdutoClassificacaoTributariaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GrupoProdutoClassificacaoTributariaRN.class);
	}
}
