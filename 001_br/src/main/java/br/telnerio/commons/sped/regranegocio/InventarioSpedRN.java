/*
 * Ties InventarioSpedDAO to the generic business-rule base, narrows the inherited DAO to that
 * type, and passes the period query straight through.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.domain.pojo.fiscal.InventarioSped;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.InventarioSpedDAO;
import java.time.LocalDate;
import java.util.List;

public class InventarioSpedRN extends AbstractRegraNegocio<InventarioSped, InventarioSpedDAO> {

	public InventarioSpedRN() {
		super(new InventarioSpedDAO());
	}

	@Override
	protected InventarioSpedDAO getDao() {
		return (InventarioSpedDAO) super.getDao();
	}

	/**
	 * The date, company id and cascade flag all go to the DAO unchanged; the DAO decides what
	 * cascade loads.
	 */
	public List<InventarioSped> buscaListaPorPeriodo(LocalDate localDate, Long id_empresa, boolean cascade) {
		return getDao().buscaListaPorPeriodo(localDate, id_empresa, cascade);
	}

	public static InventarioSpedRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(InventarioSpedRN.class);
	}
}
