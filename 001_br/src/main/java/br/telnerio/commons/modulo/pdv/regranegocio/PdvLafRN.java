/*
 * Business rules for PdvLaf records, reached through a shared instance; buscarPorFilial hands the
 * branch id straight to the DAO, with no fallback or checks.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.pojo.pafecf.PdvLaf;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.PdvLafDAO;

public class PdvLafRN extends AbstractRegraNegocio<PdvLaf, PdvLafDAO> {

	private static final PdvLafRN instance = new PdvLafRN();

	public static PdvLafRN getInstance() {
		return instance;
	}

	public PdvLafRN() {
		super(new PdvLafDAO());
	}

	public PdvLaf buscarPorFilial(Long idFilial) {
		return getDao().buscarPorFilial(idFilial);
	}
}
