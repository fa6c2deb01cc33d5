/*
 * Business-rule object for ComandoSql records, built over a new ComandoSqlDAO and normally
 * obtained as the shared instance kept by PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.ferramentas.regranegocio;

import br.telnerio.commons.domain.pojo.ComandoSql;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.ferramentas.dao.ComandoSqlDAO;

public class ComandoSqlRN extends AbstractRegraNegocio<ComandoSql, ComandoSqlDAO> {

	public ComandoSqlRN() {
		super(new ComandoSqlDAO());
	}

	/**
	 * The cast relies on the constructor having handed a ComandoSqlDAO to the superclass.
	 */
	@Override
	protected ComandoSqlDAO getDao() {
		return (ComandoSqlDAO) super.getDao();
	}

	public static ComandoSqlRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ComandoSqlRN.class);
	}
}
