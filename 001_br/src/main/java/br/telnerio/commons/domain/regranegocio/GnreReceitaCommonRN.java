/*
 * Business-rule wrapper for GnreReceita that passes lookups by state id and code to a
 * GnreReceitaCommonDAO, either built by the no-argument constructor or supplied by the caller.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.GnreReceitaCommonDAO;
import br.telnerio.commons.domain.pojo.gnre.GnreReceita;

public class GnreReceitaCommonRN extends AbstractRegraNegocio<GnreReceita, GnreReceitaCommonDAO> {

	public GnreReceitaCommonRN() {
		super(new GnreReceitaCommonDAO());
	}

	public GnreReceitaCommonRN(GnreReceitaCommonDAO dao) {
		super(dao);
	}

	/**
	 * Both arguments go to the DAO unchanged, so any null handling is the DAO's.
	 */
	public GnreReceita buscarPorIdEstadoReceita(Long idEstado, Integer codigo) {
		return getDao().buscarPorIdEstadoReceita(idEstado, codigo);
	}

	public static GnreReceitaCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GnreReceitaCommonRN.class);
	}
}
