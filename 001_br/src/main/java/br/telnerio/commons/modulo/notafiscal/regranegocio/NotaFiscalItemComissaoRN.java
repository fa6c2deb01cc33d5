/*
 * Rule class that leaves NotaFiscalItemComissaoCommonRN unchanged except for the DAO it runs on: a
 * new NotaFiscalItemComissaoCommonDAO, returned by getDao under its own type. getInstance looks
 * the object up in PoolRegraNegocio by this class.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.dao.NotaFiscalItemComissaoCommonDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItemComissao;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemComissaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class NotaFiscalItemComissaoRN extends NotaFiscalItemComissaoCommonRN {

	public NotaFiscalItemComissaoRN() {
		super(new NotaFiscalItemComissaoCommonDAO());
	}

	@Override
	protected NotaFiscalItemComissaoCommonDAO getDao() {
		return (NotaFiscalItemComissaoCommonDAO) super.getDao();
	}

	public static NotaFiscalItemComissaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalItemComissaoRN.class);
	}
}
