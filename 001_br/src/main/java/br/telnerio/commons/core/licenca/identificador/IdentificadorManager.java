/*
 * Matches a code's extracted prefix against the patterns that TotalInfisc and BeneficiarioFinalBB
 * return.
 */
package br.telnerio.commons.core.licenca.identificador;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.TotalInfisc;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral.BeneficiarioFinalBB;

public class IdentificadorManager implements InterfaceIdentificadorProdutoLicenca {

	@Override
	public boolean identificar(String codigoReduzido) {
		String prefixo = LicencaCommonRN.getInstance().getPrefixo(codigoReduzido);
		// Repeating the pair does not change the result: achou returns at the first full match,
		// and a pattern that failed once fails again on the same prefix.
		return achou(prefixo
				, TotalInfisc.IiIIiiiiiiIiiI("")
				, BeneficiarioFinalBB.IiIIiiiiiiIiiI("")
				, TotalInfisc.IiIIiiiiiiIiiI("")
				, BeneficiarioFinalBB.IiIIiiiiiiIiiI(""));
	}

}
