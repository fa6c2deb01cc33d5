/*
 * Business rule for Teste records. It holds a TesteCommonDAO, either new or injected, and is
 * shared through getInstance from the PoolRegraNegocio pool.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.TesteCommonDAO;
import br.telnerio.commons.domain.pojo.Teste;

public class TesteCommonRN extends AbstractRegraNegocio<Teste, TesteCommonDAO> {

	public TesteCommonRN() {
		super(new TesteCommonDAO());
	}

	public TesteCommonRN(TesteCommonDAO dao) {
		super(dao);
	}

	public static TesteCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TesteCommonRN.class);
	}
}
