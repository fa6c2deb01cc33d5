package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.vendas.dao.ConferenciaDocumentoDAO;

public class ConferenciaDocumentoRN extends AbstractRegraNegocio<ConferenciaDocumento, ConferenciaDocumentoDAO> {

	public ConferenciaDocumentoRN() {
		super(new ConferenciaDocumentoDAO());
	}

	@Override
	protected ConferenciaDocumentoDAO getDao() {
		return (ConferenciaDocumentoDAO) super.getDao();
	}

	public static ConferenciaDocumentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConferenciaDocumentoRN.class);
	}
}
