/*
 * Business rules for default CFOP entries, adding a description lookup on top of
 * CfopPadraoCommonRN with a CfopPadraoDAO; the instance comes from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.pojo.CfopPadrao;
import br.telnerio.commons.domain.regranegocio.CfopPadraoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.CfopPadraoDAO;

public class CfopPadraoRN extends CfopPadraoCommonRN {

	public CfopPadraoRN() {
		super(new CfopPadraoDAO());
	}

	public static CfopPadraoRN getInstance() {
		CfopPadraoRN rn = (CfopPadraoRN) PoolRegraNegocio.getInstance().getRegraNegocio(CfopPadraoRN.class);
		return rn;
	}

	public String buscarDescricao(String codigoCfop) {
		// Only the first four characters are looked up, so "5102A" searches "5102". A code shorter
		// than four characters throws StringIndexOutOfBoundsException, and a code with no match
		// yields an empty string.
		CfopPadrao cfopPadrao = getInstance().buscarPorCodigo(codigoCfop.substring(0, 4));
		if (cfopPadrao != null) {
			return cfopPadrao.getNome();
		}
		return "";
	}

	@Override
	public CfopPadraoDAO getDao() {
		return (CfopPadraoDAO) super.getDao();
	}
}
