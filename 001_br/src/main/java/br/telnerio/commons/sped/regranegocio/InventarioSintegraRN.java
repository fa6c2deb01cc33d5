/*
 * Ties InventarioSintegraDAO to the generic business-rule base: the constructor binds the DAO,
 * getDao narrows the inherited DAO to that type, and the query method passes its arguments through
 * unchanged.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.domain.pojo.fiscal.InventarioSintegra;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.InventarioSintegraDAO;
import java.time.LocalDate;
import java.util.List;

public class InventarioSintegraRN extends AbstractRegraNegocio<InventarioSintegra, InventarioSintegraDAO> {

	public InventarioSintegraRN() {
		super(new InventarioSintegraDAO());
	}

	@Override
	protected InventarioSintegraDAO getDao() {
		return (InventarioSintegraDAO) super.getDao();
	}

	/**
	 * The parameter name expects the first day of the month, but the value goes to the DAO as
	 * given, with no adjustment.
	 */
	public List<InventarioSintegra> buscaListaPorPeriodo(LocalDate primeiroDiaDoMes, Long idEmpresa) {
		return getDao().buscaListaPorPeriodo(primeiroDiaDoMes, idEmpresa);
	}

	public static InventarioSintegraRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(InventarioSintegraRN.class);
	}
}
