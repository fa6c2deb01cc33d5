/*
 * Decides whether a reduced license code belongs to this product by extracting its prefix with
 * LicencaCommonRN and testing it against the one pattern that
 * CancelarNfseResponseSimpliss.IiIIiiiiiiIiiI returns.
 */
package br.telnerio.commons.core.licenca.identificador;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.CancelarNfseResponseSimpliss;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;

public class IdentificadorAtualizacao implements InterfaceIdentificadorProdutoLicenca {

	@Override
	public boolean identificar(String codigoReduzido) {
		String prefixo = LicencaCommonRN.getInstance().getPrefixo(codigoReduzido);
		return achou(prefixo, CancelarNfseResponseSimpliss.IiIIiiiiiiIiiI(""));
	}

}
