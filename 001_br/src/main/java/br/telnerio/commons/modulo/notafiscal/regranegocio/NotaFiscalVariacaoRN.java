/*
 * Binds NotaFiscalVariacaoCommonRN to a newly built NotaFiscalVariacaoCommonDAO and otherwise
 * inherits everything. getDao casts the inherited DAO back to that type, which holds as long as
 * the superclass returns the DAO it was constructed with, and getInstance goes through
 * PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.dao.NotaFiscalVariacaoCommonDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalVariacao;
import br.telnerio.commons.domain.regranegocio.NotaFiscalVariacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class NotaFiscalVariacaoRN extends NotaFiscalVariacaoCommonRN {

	public NotaFiscalVariacaoRN() {
		super(new NotaFiscalVariacaoCommonDAO());
	}

	@Override
	protected NotaFiscalVariacaoCommonDAO getDao() {
		return (NotaFiscalVariacaoCommonDAO) super.getDao();
	}

	public static NotaFiscalVariacaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalVariacaoRN.class);
	}
}
