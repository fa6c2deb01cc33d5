/*
 * Recognises a code whose extracted prefix begins with the PRODUCAO product prefix, using a plain
 * startsWith test rather than a regular expression.
 */
package br.telnerio.commons.core.licenca.identificador;

import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;

public class IdentificadorFichaProducao implements InterfaceIdentificadorProdutoLicenca {

	@Override
	public boolean identificar(String codigoReduzido) {
		String prefixo = LicencaCommonRN.getInstance().getPrefixo(codigoReduzido);
		return prefixo.startsWith(ProdutoLicenca.PRODUCAO.getPrefixo());
	}
	
}
