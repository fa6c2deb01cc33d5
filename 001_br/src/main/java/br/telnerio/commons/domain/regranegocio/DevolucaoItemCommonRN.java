package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.DevolucaoItemCommonDAO;
import br.telnerio.commons.domain.pojo.DevolucaoItem;

public class DevolucaoItemCommonRN extends AbstractRegraNegocio<DevolucaoItem, DevolucaoItemCommonDAO> {

	public DevolucaoItemCommonRN() {
		super(new DevolucaoItemCommonDAO());
	}

	public DevolucaoItemCommonRN(DevolucaoItemCommonDAO dao) {
		super(dao);
	}

	public static DevolucaoItemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(DevolucaoItemCommonRN.class);
	}
}
