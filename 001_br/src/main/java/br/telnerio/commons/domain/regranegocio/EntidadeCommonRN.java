package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.EntidadeCommonDAO;
import br.telnerio.commons.domain.pojo.Entidade;

public class EntidadeCommonRN extends AbstractRegraNegocio<Entidade, EntidadeCommonDAO> {

	public EntidadeCommonRN() {
		super(new EntidadeCommonDAO());
	}

	public EntidadeCommonRN(EntidadeCommonDAO dao) {
		super(dao);
	}

	public static EntidadeCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(EntidadeCommonRN.class);
	}
}
