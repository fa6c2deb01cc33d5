/*
 * Business rules around NaturezaOperacaoEstadoDAO that look up a natureza de operação id for a
 * state, movement type and region acronym, passing the query straight to the DAO.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoEstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.NaturezaOperacaoEstadoDAO;

public class NaturezaOperacaoEstadoRN extends NaturezaOperacaoEstadoCommonRN {

	public NaturezaOperacaoEstadoRN() {
		super(new NaturezaOperacaoEstadoDAO());
	}

	/**
	 * Narrows the inherited DAO to its concrete type; the cast holds for the DAO this constructor
	 * supplies.
	 */
	@Override
	public NaturezaOperacaoEstadoDAO getDao() {
		return (NaturezaOperacaoEstadoDAO) super.getDao();
	}

	public Long getIdNaturezaOperacaoPorEstado(Long idEstado, TipoMovimento tipoMovimento, String SiglaRegiao) {
		return getDao().getIdNaturezaOperacaoPorEstado(idEstado, tipoMovimento, SiglaRegiao);
	}

	public static NaturezaOperacaoEstadoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NaturezaOperacaoEstadoRN.class);
	}

}
