/*
 * Handles ImportacaoXmlNotaFiscal rules on ImportacaoXmlNotaFiscalCommonRN with its common DAO. It
 * adds only a typed DAO getter and the pooled instance.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.dao.ImportacaoXmlNotaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.ImportacaoXmlNotaFiscal;
import br.telnerio.commons.domain.regranegocio.ImportacaoXmlNotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ImportacaoXmlNotaFiscalRN extends ImportacaoXmlNotaFiscalCommonRN {

	public ImportacaoXmlNotaFiscalRN() {
		super(new ImportacaoXmlNotaFiscalCommonDAO());
	}

	/**
	 * The cast holds while the inherited getter returns the DAO passed to the constructor.
	 */
	@Override
	protected ImportacaoXmlNotaFiscalCommonDAO getDao() {
		return (ImportacaoXmlNotaFiscalCommonDAO) super.getDao();
	}

	public static ImportacaoXmlNotaFiscalRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ImportacaoXmlNotaFiscalRN.class);
	}
}
