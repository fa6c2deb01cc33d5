/*
 * Business rules for NaturezaOperacaoClassificacaoTributaria records, with one lookup by
 * operation-nature id that passes the id unchanged to the DAO. The DAO instance is created once in
 * the constructor and kept by the AbstractRegraNegocio superclass.
 */
package br.telnerio.commons.modulo.fiscal.regranegocio;

import br.telnerio.commons.domain.pojo.fiscal.NaturezaOperacaoClassificacaoTributaria;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.fiscal.dao.NaturezaOperacaoClassificacaoTributariaDAO;
import java.util.List;

public class NaturezaOperacaoClassificacaoTributariaRN extends AbstractRegraNegocio<NaturezaOperacaoClassificacaoTributaria, NaturezaOperacaoClassificacaoTributariaDAO> {

	public NaturezaOperacaoClassificacaoTributariaRN() {
		super(new NaturezaOperacaoClassificacaoTributariaDAO());
	}

	/**
	 * Covariant override: the stored DAO is the NaturezaOperacaoClassificacaoTributariaDAO given
	 * in the constructor, so the cast cannot fail.
	 */
	@Override
	protected NaturezaOperacaoClassificacaoTributariaDAO getDao() {
		return (NaturezaOperacaoClassificacaoTributariaDAO) super.getDao();
	}

	public List<NaturezaOperacaoClassificacaoTributaria> buscarPorIdNaturezaOperacao(Long id) {
		return getDao().buscarPorIdNaturezaOperacao(id);
	}

	/**
	 * Pooled instance from PoolRegraNegocio, keyed by this class.
	 */
	public static NaturezaOperacaoClassificacaoTributariaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NaturezaOperacaoClassificacaoTributariaRN.class);
	}
}
