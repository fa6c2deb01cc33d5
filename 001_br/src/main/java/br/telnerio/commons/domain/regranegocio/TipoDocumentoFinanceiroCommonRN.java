package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.TipoDocumentoFinanceiroCommonDAO;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;

public class TipoDocumentoFinanceiroCommonRN extends AbstractRegraNegocio<TipoDocumentoFinanceiro, TipoDocumentoFinanceiroCommonDAO> {

	public TipoDocumentoFinanceiroCommonRN() {
		super(new TipoDocumentoFinanceiroCommonDAO());
	}

	public TipoDocumentoFinanceiroCommonRN(TipoDocumentoFinanceiroCommonDAO dao) {
		super(dao);
	}

	public static TipoDocumentoFinanceiroCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoDocumentoFinanceiroCommonRN.class);
	}

	public TipoDocumentoFinanceiro getTipoDocumentoComAcaoContaCorrente() {
		return getDao().getTipoDocumentoComAcaoContaCorrente();
	}
}
