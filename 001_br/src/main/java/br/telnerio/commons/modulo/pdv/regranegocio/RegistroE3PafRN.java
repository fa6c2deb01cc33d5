/*
 * Business rules for E3 PAF records of a branch over a RegistroE3PafDAO, adding lookups by date
 * range and by single date.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.pojo.pafecf.RegistroE3Paf;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.RegistroE3PafDAO;
import java.time.LocalDate;

public class RegistroE3PafRN extends AbstractRegraNegocio<RegistroE3Paf, RegistroE3PafDAO> {

	public RegistroE3PafRN() {
		super(new RegistroE3PafDAO());
	}

	@Override
	protected RegistroE3PafDAO getDao() {
		return (RegistroE3PafDAO) super.getDao();
	}

	/**
	 * Both dates go to the DAO as given; no null or order check between dataInicio and dataFim is
	 * made here.
	 */
	public RegistroE3Paf buscarPorPeriodo(Long idFilial, LocalDate dataInicio, LocalDate dataFim) {
		return getDao().buscarPorPeriodo(idFilial, dataInicio, dataFim);
	}

	/**
	 * Matching one date is decided by the DAO, not here.
	 */
	public RegistroE3Paf buscarPorData(Long idFilial, LocalDate data) {
		return getDao().buscarPorData(idFilial, data);
	}

	public static RegistroE3PafRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RegistroE3PafRN.class);
	}
}
