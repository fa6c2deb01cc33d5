package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ArquivoRemessaCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRemessa;

public class ArquivoRemessaCommonRN extends AbstractRegraNegocio<ArquivoRemessa, ArquivoRemessaCommonDAO> {

	public ArquivoRemessaCommonRN() {
		super(new ArquivoRemessaCommonDAO());
	}

	public ArquivoRemessaCommonRN(ArquivoRemessaCommonDAO dao) {
		super(dao);
	}

	public static ArquivoRemessaCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ArquivoRemessaCommonRN.class);
	}
}
