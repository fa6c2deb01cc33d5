/*
 * Matches a code when its prefix, taken from LicencaCommonRN, matches the whole of the single
 * pattern that SignedInfo.IiIIiiiiiiIiiI returns.
 */
package br.telnerio.commons.core.licenca.identificador;

import br.telnerio.commons.core.documentosfiscais.common.pojo.SignedInfo;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;

public class IdentificadorIncrementoFilial implements InterfaceIdentificadorProdutoLicenca {

	@Override
	public boolean identificar(String codigoReduzido) {
		String prefixo = LicencaCommonRN.getInstance().getPrefixo(codigoReduzido);
		return achou(prefixo, SignedInfo.IiIIiiiiiiIiiI(""));
	}

}
