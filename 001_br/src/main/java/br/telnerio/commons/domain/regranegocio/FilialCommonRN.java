package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.FilialCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;

public class FilialCommonRN extends AbstractRegraNegocio<Filial, FilialCommonDAO> {

	public FilialCommonRN() {
		super(new FilialCommonDAO());
	}

	public FilialCommonRN(FilialCommonDAO dao) {
		super(dao);
	}

	public static FilialCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FilialCommonRN.class);
	}
}
