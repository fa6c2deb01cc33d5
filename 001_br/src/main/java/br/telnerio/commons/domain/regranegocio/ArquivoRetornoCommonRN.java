package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ArquivoRetornoCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRetorno;

public class ArquivoRetornoCommonRN extends AbstractRegraNegocio<ArquivoRetorno, ArquivoRetornoCommonDAO> {

	public ArquivoRetornoCommonRN() {
		super(new ArquivoRetornoCommonDAO());
	}

	public ArquivoRetornoCommonRN(ArquivoRetornoCommonDAO dao) {
		super(dao);
	}

	public static ArquivoRetornoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ArquivoRetornoCommonRN.class);
	}
}
